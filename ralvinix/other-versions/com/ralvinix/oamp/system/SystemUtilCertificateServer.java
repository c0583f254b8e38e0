/*
 * Builds a bordered Swing form for one certificate-server setting: a URL part (active flag,
 * protocol, host, port, user name, password with confirmation, path, provisioning flag) plus file
 * names for an optional trusted-certificates file, a local certificate chain and a private key.
 * Data arrives through a notification listener that initialize registers on the CommonDataHandler;
 * each matching notification fetches a CertificateServer and copies it into the fields with
 * setData. The OK button runs changeCertsServer, which fills a new CertificateServer through
 * getData and stores and commits it only when every check passes. Cancel asks the handler for the
 * item again, so the reply reloads the fields. The isEditable flag decides whether the error map,
 * the validation tools and the button bar exist on screen, and trustedCert decides whether the
 * trusted-certificates row is built at all.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilPasswordFieldNew;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.guiutil.GuiUtilTextFieldFS;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SystemUtilCertificateServer extends RalvinixPanel
{

	private static final long serialVersionUID = 1L;
  private CommonDataHandler.CommonDataItemEnum commonDataItemEnum = null;
  private CommonDataHandler commonDataHandler = null;
  private GuiUtilTabbedPane guiUtilTabbedPane = null;
  /**
   * When false, no error map or validation tools are created, the button bar is not shown, the
   * whole panel is disabled and error notifications are ignored.
   */
  private boolean isEditable = true;
  /**
   * Controls whether the trusted-certificates label, field and error entry exist. The constructor
   * without isTrustedCert leaves this at true.
   */
  private boolean trustedCert = true;
  private String title = null;
  private GuiUtilButtonBar buttonBar = null;
  /**
   * Maps message attribute names to their label and field. It is filled in
   * getPanelCertificateServer, read by getData and by the error notification handler, and is only
   * created when the panel is editable.
   */
  private UtilErrorComp utilErrorComp = null;
  private SystemUtil.ToolsSystem toolsSystem = null;
  private RalvinixPanel panelCertificateServer = null;
  /**
   * Shared left edge of the input column. The check boxes sit 5 pixels left of it, at 245.
   */
  static final private int xPosFieldsCertServer = 250;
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
   * Same as the other constructor but always shows the trusted-certificates row, because
   * trustedCert keeps its default of true.
   */
  public SystemUtilCertificateServer(CommonDataHandler.CommonDataItemEnum dataItemEnum, CommonDataHandler dataHandler, GuiUtilTabbedPane tabbedPane, boolean isEditable, String title)
  {
    this.commonDataItemEnum = dataItemEnum;
    this.commonDataHandler = dataHandler;
    this.guiUtilTabbedPane = tabbedPane;
    this.isEditable = isEditable;
    this.title = title;
    initialize();
  }

  public SystemUtilCertificateServer(CommonDataHandler.CommonDataItemEnum dataItemEnum, CommonDataHandler dataHandler, GuiUtilTabbedPane tabbedPane, boolean isEditable, boolean isTrustedCert, String title)
  {
    this.commonDataItemEnum = dataItemEnum;
    this.commonDataHandler = dataHandler;
    this.guiUtilTabbedPane = tabbedPane;
    this.isEditable = isEditable;
    this.trustedCert = isTrustedCert;
    this.title = title;
    initialize();
  }

  private void initialize()
  {
    // The listener is registered before the panel exists. A notification that arrives first is
    // dropped by the null check at the top of setData, so the fields fill on a later notification.
    this.commonDataHandler.registerDataNotificationListener(this.commonDataItemEnum, new CommonDataNotificationHandlerCertServer());
    if (this.isEditable)
    {
      this.utilErrorComp = new UtilErrorComp();
      this.toolsSystem = new SystemUtil.ToolsSystemSettings(this.utilErrorComp);
    }
    // Axis value 1 is BoxLayout.Y_AXIS, so the spacer, the form and the button bar stack
    // vertically.
    setLayout(new BoxLayout(this, 1));
    // Must run before getPanelCertificateServer, because every field getter passes
    // buttonBar.utilChangeHandler and utilErrorComp.put receives buttonBar. The bar is created
    // even when the panel is read-only, but it is only added when editable.
    getButtonBar();
    add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
    add(getPanelCertificateServer());
    if (this.isEditable)
    {
      add(Box.createRigidArea(new Dimension(0, 15)));
      add(this.buttonBar);
    }
  }

  /**
   * Builds the form once and caches it. The first pass places the labels and the second pass
   * creates and places the input components, so both passes must step y the same way.
   */
  private RalvinixPanel getPanelCertificateServer()
  {
    if (this.panelCertificateServer == null)
    {
      this.panelCertificateServer = new GuiUtilBorderPanel(395, this.title);
      RalvinixLabel labelActive = new RalvinixLabel();
      labelActive.setText(UtilLocale.getString("TXT_ACTIVE"));
      RalvinixLabel labelProtocol = new RalvinixLabel();
      labelProtocol.setText(UtilLocale.getString("TXT_PROTOCOL"));
      RalvinixLabel labelServer = new RalvinixLabel();
      labelServer.setText(UtilLocale.getString("TXT_SERVER"));
      RalvinixLabel labelUserName = new RalvinixLabel();
      RalvinixLabel labelPort = new RalvinixLabel();
      labelPort.setText(UtilLocale.getString("TXT_PORT"));
      RalvinixLabel labelUseDefaultPort = new RalvinixLabel();
      labelUseDefaultPort.setText(UtilLocale.getString("TXT_USE_DEFAULT_PORT"));
      labelUserName.setText(UtilLocale.getString("TXT_USER_NAME"));
      RalvinixLabel labelPassword = new RalvinixLabel();
      labelPassword.setText(UtilLocale.getString("TXT_PASSWORD"));
      RalvinixLabel labelPasswordConfirm = new RalvinixLabel();
      labelPasswordConfirm.setText(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION"));
      RalvinixLabel labelPath = new RalvinixLabel();
      labelPath.setText(UtilLocale.getString("TXT_PATH_WITHOUT_FILE_NAME"));
      RalvinixLabel labelUseProvisioning = new RalvinixLabel();
      labelUseProvisioning.setTextHtml(UtilLocale.getString("TXT_USE_PROVISIONING_SECURITY_CONFIGURATION"));
      // Stays null unless trustedCert is set. Every later use of it is inside a trustedCert check.
      RalvinixLabel labelTrustedCert = null;
      if (this.trustedCert)
      {
        labelTrustedCert = new RalvinixLabel();
        labelTrustedCert.setText(UtilLocale.getString("TXT_TRUSTED_CERTIFICATES_FILE"));
      }
      RalvinixLabel labelLocalCert = new RalvinixLabel();
      labelLocalCert.setText(UtilLocale.getString("TXT_LOCAL_CERTIFICATE_CHAIN_FILE"));
      RalvinixLabel labelPrivateKey = new RalvinixLabel();
      labelPrivateKey.setText(UtilLocale.getString("TXT_PRIVATE_KEY_FILE"));
      // Rows are 30 pixels apart starting at 25: active 25, protocol 55, server 85, port 115, user
      // 145, password 175, confirmation 205, path 235, provisioning 265, then trusted 295, local
      // 325 and key 355. When there is no trusted row, local moves to 295 and key to 325.
      int y = 25;
      labelActive.setBounds(20, y, 220, 16);
      y += 30;
      labelProtocol.setBounds(20, y, 220, 16);
      y += 30;
      labelServer.setBounds(20, y, 220, 16);
      y += 30;
      labelPort.setBounds(20, y, 220, 16);
      // Alignment 4 is SwingConstants.RIGHT. The label spans 320 to 520, so its text ends just
      // before the default-port check box at x 530 on the same row.
      labelUseDefaultPort.setHorizontalAlignment(4);
      labelUseDefaultPort.setBounds(320, y, 200, 16);
      y += 30;
      labelUserName.setBounds(20, y, 220, 16);
      y += 30;
      labelPassword.setBounds(20, y, 220, 16);
      y += 30;
      labelPasswordConfirm.setBounds(20, y, 220, 16);
      y += 30;
      labelPath.setBounds(20, y, 220, 16);
      y += 30;
      // Height 32 leaves room for the HTML text to wrap, but y still advances by only 30, like
      // every other row.
      labelUseProvisioning.setBounds(20, y, 220, 32);
      y += 30;
      if (this.trustedCert)
      {
        labelTrustedCert.setBounds(20, y, 220, 16);
        y += 30;
      }
      labelLocalCert.setBounds(20, y, 220, 16);
      y += 30;
      labelPrivateKey.setBounds(20, y, 220, 16);
      // Restart at the first row for the component pass. Each component receives the same y its
      // label got above, including the 30-pixel skip for the optional trusted row.
      y = 25;
      this.panelCertificateServer.add(labelActive);
      this.panelCertificateServer.add(getCheckBoxUrlActive(y));
      y += 30;
      this.panelCertificateServer.add(labelProtocol);
      this.panelCertificateServer.add(getComboBoxUrlProtocol(y));
      y += 30;
      this.panelCertificateServer.add(labelServer);
      this.panelCertificateServer.add(getTextFieldUrlHost(y));
      y += 30;
      this.panelCertificateServer.add(labelPort);
      this.panelCertificateServer.add(getTextFieldUrlPort(y));
      this.panelCertificateServer.add(labelUseDefaultPort);
      this.panelCertificateServer.add(getCheckBoxUrlDefaultPort(y));
      y += 30;
      this.panelCertificateServer.add(labelUserName);
      this.panelCertificateServer.add(getTextFieldUrlUserName(y));
      y += 30;
      this.panelCertificateServer.add(labelPassword);
      this.panelCertificateServer.add(getPasswordFieldUrlPassword(y));
      y += 30;
      this.panelCertificateServer.add(labelPasswordConfirm);
      this.panelCertificateServer.add(getPasswordFieldUrlPasswordConfirm(y));
      y += 30;
      this.panelCertificateServer.add(labelPath);
      this.panelCertificateServer.add(getTextFieldUrlPath(y));
      y += 30;
      this.panelCertificateServer.add(labelUseProvisioning);
      this.panelCertificateServer.add(getCheckBoxUrlCommonCerts(y));
      y += 30;
      if (this.trustedCert)
      {
        this.panelCertificateServer.add(labelTrustedCert);
        this.panelCertificateServer.add(getTextFieldFileTrustedCert(y));
        y += 30;
      }
      this.panelCertificateServer.add(labelLocalCert);
      this.panelCertificateServer.add(getTextFieldFileLocalCert(y));
      y += 30;
      this.panelCertificateServer.add(labelPrivateKey);
      this.panelCertificateServer.add(getTextFieldFilePrivateKey(y));
      // Registers the fields that server errors can name. The keys are URL part names and
      // attribute ids, and the error handler looks up a reported "bad" name here to get label text
      // and the field to mark. Active, protocol, confirmation, default port and provisioning are
      // not registered.
      if (this.isEditable)
      {
        this.utilErrorComp.put(OmiMessage.URLType.host.name(), labelServer, this.textFieldUrlHost, this.buttonBar);
        this.utilErrorComp.put(OmiMessage.URLType.port.name(), labelPort, this.textFieldUrlPort, this.buttonBar);
        this.utilErrorComp.put(OmiMessage.URLType.username.name(), labelUserName, this.textFieldUrlUserName, this.buttonBar);
        this.utilErrorComp.put(OmiMessage.URLType.password.name(), labelPassword, this.passwordFieldUrlPassword, this.buttonBar);
        this.utilErrorComp.put(OmiMessage.URLType.path.name(), labelPath, this.textFieldUrlPath, this.buttonBar);
        if (this.trustedCert)
        {
          this.utilErrorComp.put(OmiMessage.attribIds.trustedCertificates.name(), labelTrustedCert, this.textFieldFileTrustedCert, this.buttonBar);
        }
        this.utilErrorComp.put(OmiMessage.attribIds.localCertificates.name(), labelLocalCert, this.textFieldFileLocalCert, this.buttonBar);
        this.utilErrorComp.put(OmiMessage.attribIds.privateKeys.name(), labelPrivateKey, this.textFieldFilePrivateKey, this.buttonBar);
      }
      else
      {
        // Read-only mode: no error entries are registered, and the whole form is disabled instead.
        UtilSetPanelEditable.setDisabled(this.panelCertificateServer);
      }
    }
    return this.panelCertificateServer;
  }

  private GuiUtilCheckBox getCheckBoxUrlActive(int y)
  {
    if (this.checkBoxUrlActive == null)
    {
      this.checkBoxUrlActive = new GuiUtilCheckBox(this.buttonBar.utilChangeHandler, xPosFieldsCertServer - 5, y);
      if (this.isEditable)
      {
        this.checkBoxUrlActive.setToolTipText(UtilLocale.getString("TXT_CERTIFICATE_SERVER_ACTIVE_HELP"));
      }
    }
    return this.checkBoxUrlActive;
  }

  private GuiUtilComboBox getComboBoxUrlProtocol(int y)
  {
    if (this.comboBoxUrlProtocol == null)
    {
      this.comboBoxUrlProtocol = new GuiUtilComboBox(this.buttonBar.utilChangeHandler);
      this.comboBoxUrlProtocol.setBounds(xPosFieldsCertServer, y, 80, 20);
      // Offers only the protocols OmiMessage.ProtType reports as valid, in the order it returns
      // them.
      for (int index = 0; index < OmiMessage.ProtType.getValidProtTypeNumber(); index++)
      {
        this.comboBoxUrlProtocol.addItem(OmiMessage.ProtType.getValidProtTypes()[index]);
      }
      if (this.isEditable)
      {
        // Selecting TFTP makes user name and both password fields read-only, and any other
        // protocol makes them editable again. getData relies on this editable state to decide
        // whether to send a user name and password.
        this.comboBoxUrlProtocol.addActionListener(new ActionListener()
        {
          @Override
          public void actionPerformed(ActionEvent e)
          {
            if (SystemUtilCertificateServer.this.comboBoxUrlProtocol.getSelectedItem() == OmiMessage.ProtType.TFTP)
            {
              SystemUtilCertificateServer.this.textFieldUrlUserName.setEditable(false);
              SystemUtilCertificateServer.this.passwordFieldUrlPassword.setEditable(false);
              SystemUtilCertificateServer.this.passwordFieldUrlPasswordConfirm.setEditable(false);
            }
            else
            {
              SystemUtilCertificateServer.this.textFieldUrlUserName.setEditable(true);
              SystemUtilCertificateServer.this.passwordFieldUrlPassword.setEditable(true);
              SystemUtilCertificateServer.this.passwordFieldUrlPasswordConfirm.setEditable(true);
            }
          }
        });
        // Called after the listener is added, mirroring the deactivate/activate pair that setData
        // wraps around its own selection change.
        this.comboBoxUrlProtocol.activateActionListener();
      }
    }
    return this.comboBoxUrlProtocol;
  }

  private GuiUtilTextFieldFS getTextFieldUrlHost(int y)
  {
    if (this.textFieldUrlHost == null)
    {
      this.textFieldUrlHost = new GuiUtilTextFieldFS(xPosFieldsCertServer, y, RalvinixCommon.TextFieldSizeType.l, this.buttonBar.utilChangeHandler);
    }
    return this.textFieldUrlHost;
  }

  private GuiUtilTextFieldFS getTextFieldUrlPort(int y)
  {
    if (this.textFieldUrlPort == null)
    {
      this.textFieldUrlPort = new GuiUtilTextFieldFS(xPosFieldsCertServer, y, RalvinixCommon.TextFieldSizeType.xs, this.buttonBar.utilChangeHandler);
    }
    return this.textFieldUrlPort;
  }

  private GuiUtilCheckBox getCheckBoxUrlDefaultPort(int y)
  {
    if (this.checkBoxUrlDefaultPort == null)
    {
      // Fixed x of 530 places this box right after its right-aligned label, outside the shared
      // input column.
      this.checkBoxUrlDefaultPort = new GuiUtilCheckBox(this.buttonBar.utilChangeHandler, 530, y);
      if (this.isEditable)
      {
        // Checking the box empties and disables the port field, and unchecking re-enables it
        // without restoring the old text. The listener is only attached in editable mode.
        this.checkBoxUrlDefaultPort.addChangeListener(new ChangeListener()
        {
          @Override
          public void stateChanged(ChangeEvent e)
          {
            if (SystemUtilCertificateServer.this.checkBoxUrlDefaultPort.isSelected())
            {
              SystemUtilCertificateServer.this.textFieldUrlPort.setText("");
              SystemUtilCertificateServer.this.textFieldUrlPort.setEnabled(false);
            }
            else
            {
              SystemUtilCertificateServer.this.textFieldUrlPort.setEnabled(true);
            }
          }
        });
      }
    }
    return this.checkBoxUrlDefaultPort;
  }

  private GuiUtilTextFieldFS getTextFieldUrlUserName(int y)
  {
    if (this.textFieldUrlUserName == null)
    {
      this.textFieldUrlUserName = new GuiUtilTextFieldFS(xPosFieldsCertServer, y, RalvinixCommon.TextFieldSizeType.l, this.buttonBar.utilChangeHandler);
    }
    return this.textFieldUrlUserName;
  }

  private GuiUtilPasswordFieldNew getPasswordFieldUrlPassword(int y)
  {
    if (this.passwordFieldUrlPassword == null)
    {
      this.passwordFieldUrlPassword = new GuiUtilPasswordFieldNew(this.buttonBar.utilChangeHandler);
      this.passwordFieldUrlPassword.setBounds(xPosFieldsCertServer, y, RalvinixCommon.TextFieldSizeType.l.width, 18);
      // Starts read-only. Only the protocol combo's listener makes it editable, after a non-TFTP
      // selection action.
      this.passwordFieldUrlPassword.setEditable(false);
    }
    return this.passwordFieldUrlPassword;
  }

  private GuiUtilPasswordFieldNew getPasswordFieldUrlPasswordConfirm(int y)
  {
    if (this.passwordFieldUrlPasswordConfirm == null)
    {
      this.passwordFieldUrlPasswordConfirm = new GuiUtilPasswordFieldNew(this.buttonBar.utilChangeHandler);
      this.passwordFieldUrlPasswordConfirm.setBounds(xPosFieldsCertServer, y, RalvinixCommon.TextFieldSizeType.l.width, 18);
      // Starts read-only like the first password field, and the protocol listener toggles both
      // together.
      this.passwordFieldUrlPasswordConfirm.setEditable(false);
    }
    return this.passwordFieldUrlPasswordConfirm;
  }

  private GuiUtilTextFieldFS getTextFieldUrlPath(int y)
  {
    if (this.textFieldUrlPath == null)
    {
      this.textFieldUrlPath = new GuiUtilTextFieldFS(xPosFieldsCertServer, y, RalvinixCommon.TextFieldSizeType.xxl, this.buttonBar.utilChangeHandler);
    }
    return this.textFieldUrlPath;
  }

  private GuiUtilCheckBox getCheckBoxUrlCommonCerts(int y)
  {
    if (this.checkBoxUrlCommonCerts == null)
    {
      this.checkBoxUrlCommonCerts = new GuiUtilCheckBox(this.buttonBar.utilChangeHandler, xPosFieldsCertServer - 5, y);
    }
    return this.checkBoxUrlCommonCerts;
  }

  private GuiUtilTextFieldFS getTextFieldFileTrustedCert(int y)
  {
    if (this.textFieldFileTrustedCert == null)
    {
      this.textFieldFileTrustedCert = new GuiUtilTextFieldFS(xPosFieldsCertServer, y, RalvinixCommon.TextFieldSizeType.xxl, this.buttonBar.utilChangeHandler);
    }
    return this.textFieldFileTrustedCert;
  }

  private GuiUtilTextFieldFS getTextFieldFileLocalCert(int y)
  {
    if (this.textFieldFileLocalCert == null)
    {
      this.textFieldFileLocalCert = new GuiUtilTextFieldFS(xPosFieldsCertServer, y, RalvinixCommon.TextFieldSizeType.xxl, this.buttonBar.utilChangeHandler);
    }
    return this.textFieldFileLocalCert;
  }

  private GuiUtilTextFieldFS getTextFieldFilePrivateKey(int y)
  {
    if (this.textFieldFilePrivateKey == null)
    {
      this.textFieldFilePrivateKey = new GuiUtilTextFieldFS(xPosFieldsCertServer, y, RalvinixCommon.TextFieldSizeType.xxl, this.buttonBar.utilChangeHandler);
    }
    return this.textFieldFilePrivateKey;
  }

  /**
   * Copies a CertificateServer into the widgets. The early return covers notifications that arrive
   * before the panel is built, because every field below is created there.
   */
  private void setData(CommonDataHandler.CertificateServer certsServer)
  {
    if (this.panelCertificateServer == null)
    {
      return;
    }
    this.checkBoxUrlActive.setSelected(certsServer.url.enable);
    // The loaded protocol is set while the combo's action listener handling is switched off, so
    // loading data is not routed through the TFTP editability listener.
    this.comboBoxUrlProtocol.deactivateActionListener();
    this.comboBoxUrlProtocol.setSelectedItem(certsServer.url.protocol);
    this.comboBoxUrlProtocol.activateActionListener();
    this.textFieldUrlHost.setText(certsServer.url.host);
    // A null or zero port means the default port. For example, port 0 checks the box and clears
    // the field, while port 8080 unchecks it and shows "8080".
    if ((certsServer.url.port == null) || (certsServer.url.port.intValue() == 0))
    {
      this.checkBoxUrlDefaultPort.setSelected(true);
      this.textFieldUrlPort.setText("");
    }
    else
    {
      this.checkBoxUrlDefaultPort.setSelected(false);
      this.textFieldUrlPort.setText(String.valueOf(certsServer.url.port));
    }
    this.textFieldUrlUserName.setText(certsServer.url.username);
    // The stored password is never shown. Both fields go back to their initial state, and getData
    // only sends a password once either field reports a change.
    this.passwordFieldUrlPassword.setInitial();
    this.passwordFieldUrlPasswordConfirm.setInitial();
    this.textFieldUrlPath.setText(certsServer.url.path);
    // A missing useCommonCerts value displays as unchecked.
    if (certsServer.url.useCommonCerts != null)
    {
      this.checkBoxUrlCommonCerts.setSelected(certsServer.url.useCommonCerts.booleanValue());
    }
    else
    {
      this.checkBoxUrlCommonCerts.setSelected(false);
    }
    // The file fields exist whenever the panel exists. The extra trustedCert check matters because
    // that field is never created without it.
    if ((this.trustedCert) && (this.textFieldFileTrustedCert != null)) this.textFieldFileTrustedCert.setText(certsServer.trustedCertsFileName);
    if (this.textFieldFileLocalCert != null) this.textFieldFileLocalCert.setText(certsServer.localCertsFileName);
    if (this.textFieldFilePrivateKey != null) this.textFieldFilePrivateKey.setText(certsServer.privateKeyFileName);
  }

  /**
   * Fills the given CertificateServer from the widgets and returns false if any check fails. It
   * keeps going after a failure, so several errors can be shown and marked in one OK press. The
   * caller discards the object when the result is false.
   */
  private boolean getData(CommonDataHandler.CertificateServer certsServer)
  {
    int portInt = 0;
    boolean allOK = true;
    certsServer.url.enable = this.checkBoxUrlActive.isSelected();
    certsServer.url.protocol = ((OmiMessage.ProtType)this.comboBoxUrlProtocol.getSelectedItem());
    certsServer.url.host = this.textFieldUrlHost.getText();
    // The default-port box is stored as port 0, the same value that setData reads back as the
    // default.
    if (this.checkBoxUrlDefaultPort.isSelected())
    {
      certsServer.url.port = Integer.valueOf(0);
    }
    else
    {
      // A result of -1 marks an unusable port. It is still written into the object, but allOK
      // turns false, so the object is never sent.
      portInt = this.toolsSystem.getUnsignedDecimalIntFromTextField(this.textFieldUrlPort, UtilLocale.getString("TXT_PORT"));
      certsServer.url.port = Integer.valueOf(portInt);
      if (portInt == -1)
      {
        allOK = false;
      }
    }
    // When the user-name field is read-only (TFTP), an empty user name is sent instead of whatever
    // text the field holds.
    if (this.textFieldUrlUserName.isEditable())
    {
      certsServer.url.username = this.textFieldUrlUserName.getText();
    }
    else
    {
      certsServer.url.username = "";
    }
    // When the password fields are read-only, password and passwordChanged are not set on the new
    // object at all.
    if (this.passwordFieldUrlPassword.isEditable())
    {
      String password1 = new String(this.passwordFieldUrlPassword.getPassword());
      String password2 = new String(this.passwordFieldUrlPasswordConfirm.getPassword());
      // Only a change to either field triggers sending. Both must then match exactly; for example,
      // "abc" against "abd" fails, while both left untouched sends nothing.
      if ((this.passwordFieldUrlPassword.isChanged()) || (this.passwordFieldUrlPasswordConfirm.isChanged()))
      {
        if (password1.equals(password2))
        {
          certsServer.url.password = password1;
          certsServer.url.passwordChanged = true;
        }
        else
        {
          // On mismatch, both fields are marked and reset, so the user has to type both again.
          GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));
          this.utilErrorComp.markComponent(this.passwordFieldUrlPassword);
          this.utilErrorComp.markComponent(this.passwordFieldUrlPasswordConfirm);
          this.passwordFieldUrlPassword.setInitial();
          this.passwordFieldUrlPasswordConfirm.setInitial();
          allOK = false;
        }
      }
    }
    certsServer.url.path = this.textFieldUrlPath.getText();
    certsServer.url.useCommonCerts = Boolean.valueOf(this.checkBoxUrlCommonCerts.isSelected());
    if (this.trustedCert)
    {
      // An active server needs at least one file name. For example, active with all three fields
      // empty is an error, while inactive with all three empty is accepted and stores three empty
      // names. In the error branch no names are copied, which is harmless because the object is
      // not sent.
      if ((certsServer.url.enable) && (this.textFieldFileTrustedCert.getText().isEmpty()) && (this.textFieldFileLocalCert.getText().isEmpty()) && (this.textFieldFilePrivateKey.getText().isEmpty()))
      {
        String errMsg = String.format(UtilLocale.getString("TXT_ALL_FILE_NAMES_EMPTY"), new Object[0]);
        GuiInfoConsole.showError(errMsg);
        this.utilErrorComp.markComponent(this.textFieldFileTrustedCert);
        this.utilErrorComp.markComponent(this.textFieldFileLocalCert);
        this.utilErrorComp.markComponent(this.textFieldFilePrivateKey);
        allOK = false;
      }
      else
      {
        certsServer.trustedCertsFileName = this.textFieldFileTrustedCert.getText();
        certsServer.localCertsFileName = this.textFieldFileLocalCert.getText();
        certsServer.privateKeyFileName = this.textFieldFilePrivateKey.getText();
      }
    }
    else if ((certsServer.url.enable) && (this.textFieldFileLocalCert.getText().isEmpty()) && (this.textFieldFilePrivateKey.getText().isEmpty()))
    {
      // Same rule without a trusted-certificates field: an active server with both local chain and
      // key empty is rejected.
      String errMsg = String.format(UtilLocale.getString("TXT_ALL_FILE_NAMES_EMPTY"), new Object[0]);
      GuiInfoConsole.showError(errMsg);
      this.utilErrorComp.markComponent(this.textFieldFileLocalCert);
      this.utilErrorComp.markComponent(this.textFieldFilePrivateKey);
      allOK = false;
    }
    else
    {
      // Without a trusted row, trustedCertsFileName is left unset on the new object.
      certsServer.localCertsFileName = this.textFieldFileLocalCert.getText();
      certsServer.privateKeyFileName = this.textFieldFilePrivateKey.getText();
    }
    return allOK;
  }

  /**
   * Created once. Its change handler is shared with every input component, and its OK and Cancel
   * listeners drive the save and reload paths.
   */
  private GuiUtilButtonBar getButtonBar()
  {
    if (this.buttonBar == null)
    {
      this.buttonBar = new GuiUtilButtonBar(800, this.guiUtilTabbedPane);
      this.buttonBar.buttonOK.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          // Switches the change handler off and clears earlier error marks before validating, so
          // only errors from this attempt stay marked.
          SystemUtilCertificateServer.this.buttonBar.utilChangeHandler.deactivate();
          SystemUtilCertificateServer.this.utilErrorComp.clearComponents();
          SystemUtilCertificateServer.this.changeCertsServer();
        }
      });
      this.buttonBar.buttonCancel.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          SystemUtilCertificateServer.this.buttonBar.utilChangeHandler.deactivate();
          SystemUtilCertificateServer.this.utilErrorComp.clearComponents();
          // Cancel discards edits by requesting the item again. The reply comes back through the
          // notification listener, which refills the fields with setData.
          SystemUtilCertificateServer.this.commonDataHandler.sendGetReq(SystemUtilCertificateServer.this.commonDataItemEnum);
        }
      });
    }
    return this.buttonBar;
  }

  /**
   * Always builds a fresh CertificateServer, so any field that getData skips keeps whatever the
   * constructor gives it.
   */
  private void changeCertsServer()
  {
    CommonDataHandler.CertificateServer certsServer = new CommonDataHandler.CertificateServer();
    if (getData(certsServer))
    {
      UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Setting " + this.commonDataItemEnum);
      this.commonDataHandler.setData(this.commonDataItemEnum, certsServer);
      // Stores the object in the handler first and then commits that item. Both happen only after
      // getData succeeded.
      this.commonDataHandler.commitChangesToOmm(this.commonDataItemEnum);
    }
    else
    {
      // Validation failed, so activateOnError is called on the change handler that the OK listener
      // had deactivated.
      this.buttonBar.utilChangeHandler.activateOnError();
    }
  }

  /**
   * Receives notifications for any item and acts only on this panel's own item. Data notifications
   * reload the form, and error notifications report and mark the offending field.
   */
  private class CommonDataNotificationHandlerCertServer
    implements CommonDataHandler.CommonDataNotificationInterface
  {
    private CommonDataNotificationHandlerCertServer()
    {
    }

    @Override
    public void processCommonDataNotification(DataNotificationEnum notification, CommonDataHandler.CommonDataItemEnum dataItemEnum)
    {
      if (dataItemEnum == SystemUtilCertificateServer.this.commonDataItemEnum)
      {
        try
        {
          // The cast assumes this item's data is a CertificateServer. If the handler has no data
          // yet, the exception below is only logged and the fields keep their current values.
          CommonDataHandler.CertificateServer certsServer = (CommonDataHandler.CertificateServer)SystemUtilCertificateServer.this.commonDataHandler.getData(SystemUtilCertificateServer.this.commonDataItemEnum);
          UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + SystemUtilCertificateServer.this.commonDataItemEnum.name());
          SystemUtilCertificateServer.this.setData(certsServer);
        }
        catch (CommonDataHandler.DataNotAvaillableException err)
        {
          // Missing data is not shown to the user. It is only written to the spy log.
          UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + SystemUtilCertificateServer.this.commonDataItemEnum.name() + " failed");
        }
      }
      else
      {
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Received " + dataItemEnum.name() + " not handled here");
      }
    }

    @Override
    public void processCommonDataErrorNotification(DataNotificationEnum notification, CommonDataHandler.CommonDataItemEnum dataItemEnum, OmiMessage message)
    {
      String errorCode = message.getAttribVal(OmiMessage.attribIds.errCode.name());
      String bad = message.getAttribVal(OmiMessage.attribIds.bad.name());
      String maxLen = message.getAttribVal(OmiMessage.attribIds.maxLen.name());
      Integer maxLenInt = null;
      OmiMessage.errorCodes errCode = null;
      // Read-only panels have no error map, so they ignore errors, as do messages without an error
      // code.
      if ((!SystemUtilCertificateServer.this.isEditable) || (errorCode == null))
        return;
      UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "Common data error notification: " + notification.toString() + "," + "item=" + dataItemEnum + ",errCode=" + errorCode + ",bad=" + bad + ",maxLen=" + maxLen);
      try
      {
        // The code text must match an errorCodes constant name exactly. Any other text falls back
        // to the generic unknown-error message below.
        errCode = OmiMessage.errorCodes.valueOf(errorCode);
      }
      catch (IllegalArgumentException e)
      {
        errCode = null;
        UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "Common data error notification: Unknown errorCode=" + errorCode);
      }
      if (errCode != null)
      {
        String badStr = null;
        // The "bad" attribute is looked up in the error map to turn a field key, such as the port
        // key, into its label text for the message.
        if (bad != null)
        {
          badStr = SystemUtilCertificateServer.this.utilErrorComp.getLabelText(bad);
        }
        GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(errCode, badStr, maxLen));
      }
      else
      {
        GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
      }
      if (bad != null)
      {
        // A field is marked and the change handler reactivated only when the named field was
        // registered in the error map. Otherwise just the message is shown.
        JComponent componentError = SystemUtilCertificateServer.this.utilErrorComp.getField(bad);
        if (componentError != null)
        {
          SystemUtilCertificateServer.this.utilErrorComp.markComponent(componentError);
          SystemUtilCertificateServer.this.buttonBar.utilChangeHandler.activateOnError();
        }
      }
    }
  }
}
