/*
 * Shows how many trusted certificates, local certificates and private keys one CommonDataHandler
 * certificate item holds. When editable, it also offers deletion, PEM import and a private key
 * password form. Each user action builds a CertificateClass, stores it with setData and sends it
 * with commitChangesToOmm. The outcome comes back later through the notification handler, which
 * refreshes the counts and resets the password fields. The ommCertsKeyChangeStarted flag links the
 * delete and import paths to that handler, so a success message appears only after such a change.
 * The certificate server item's URL enable state switches deletion and import off while it is
 * enabled.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogActionEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogMessageTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogOptionTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilElementCollection;
import com.ralvinix.oamp.guiutil.GuiUtilPasswordFieldNew;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.system.SystemAdvancedSettingsPanel.ChangePrivateKeyInterface;
import com.ralvinix.oamp.system.SystemPemFileImportPanel.PemFileStringHandlerInterface;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CertificateClass;
import com.ralvinix.omilib.CommonDataHandler.CertificateServer;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.PEMCertificateListType;
import com.ralvinix.omilib.OmiMessage.URLType;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.border.TitledBorder;

public class SystemUtilCertificatePanel extends RalvinixPanel
{
  private static final long serialVersionUID = 1L;

  /**
   * Width in pixels given to every subpanel and to the button bar; the password panel derives 780
   * (800 - 20) for itself and 760 for its field area from it.
   */
  private static final int tabbedPaneWidth = 800;

  /**
   * Called on error notifications to mark the failing component and return the error key.
   */
  private SystemAdvancedSettingsPanel parent = null;

  /**
   * The data items are passed in by the constructor, so the same panel can show whichever
   * certificate item and server item the caller chooses.
   */
  private CommonDataHandler.CommonDataItemEnum itemCertificate;

  private CommonDataHandler.CommonDataItemEnum itemCertificateServer;

  private CommonDataHandler commonDataHandler = null;

  private SystemCertificateNumberPanel panelCertsKey = null; // Anzahl Zertifikate / private Schluessel

  private boolean isEditable;
  /**
   * Created only when editable and shared with the password panel, which registers its fields in
   * it; stays null otherwise.
   */
  private UtilErrorComp utilErrorCompOmmCertificate = null;

  private SystemPemFileImportPanel panelOmmCertImport = null; // Zertifikatsimport

  /**
   * Set when a delete is confirmed or imported certificates are committed. It is cleared by the
   * next editable certificate notification or by any error notification except one for the server
   * item.
   */
  private boolean ommCertsKeyChangeStarted = false;

  private PrivateKeyInputPanel panelOmmCertPassword = null; // Zertifikats-Passwort eingeben

  private GuiUtilTabbedPane tabbedPaneSysSet = null;

  private String strInfo=null;
 
  private boolean trustedCerts=true;
  
  /**
   * Updates the certificate panels when certificate data or the certificate
   * server setting changes.
   */
  class CommonDataNotificationHandler implements CommonDataNotificationInterface
  {

    public void processCommonDataNotification(DataNotificationEnum dne,
        CommonDataHandler.CommonDataItemEnum cdie)
    {
      // The handler always receives certificate updates; it receives server updates only when
      // editable, because only then is it registered for that item.
      if (cdie == itemCertificate)
      {
        CertificateClass data = null;

        try {
          // The cast assumes this item always stores a CertificateClass.
          data = (CertificateClass) commonDataHandler.getData(itemCertificate);

          UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this,
              "Reading " + itemCertificate.toString() + ":");
          UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '"
              + data.nLocalCertificates + "'," + data.nPrivateKeys);

        } catch (DataNotAvaillableException e)
        {
          UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this,
              "Reading " + itemCertificate.toString()
                  + " failed");

          // On missing data nothing is refreshed and ommCertsKeyChangeStarted stays as it was.
          return;
        }
        // oam certificates panel
        if (panelCertsKey != null)
          panelCertsKey.setCertValues(data.nTrustedCertificates, data.nLocalCertificates, data.nPrivateKeys);
        // The password panel exists only in editable mode, so this guard keeps the field resets
        // from hitting a null panel; both fields are cleared after every successful update.
        if (isEditable)
        {
          panelOmmCertPassword.passwordField.setInitial();
          panelOmmCertPassword.passwordFieldConfirm.setInitial();

          if (ommCertsKeyChangeStarted)
          {
            GuiInfoConsole.showInfo(UtilLocale
                .getString("TXT_CERTIFICATES_OR_PRIVATE_KEY_UPDATED_SUCCESSFULLY"));
            ommCertsKeyChangeStarted = false;
          }
        }
      }
      else if (cdie == itemCertificateServer)
      {
          if(isEditable)
          {
              CertificateServer data;
              try {
                  data = (CertificateServer) commonDataHandler.getData(itemCertificateServer);
                  // An enabled URL disables both the delete button and the import panel;
                  // updateOMMCertificatePanel inverts the flag.
                  updateOMMCertificatePanel(data.url.enable);
              } catch (DataNotAvaillableException e)
              {
                  // A failed read is only logged, and the controls keep their previous enabled
                  // state.
                  UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + itemCertificateServer.name()
                      + " failed");

              }
          }

      }
    }

    public void processCommonDataErrorNotification(DataNotificationEnum dne,
        CommonDataHandler.CommonDataItemEnum cdie, OmiMessage message)
    {
        // Server item errors are ignored here and leave ommCertsKeyChangeStarted untouched.
        if(cdie == itemCertificateServer){
            return;
        }
 
      ommCertsKeyChangeStarted = false;

      // The parent marks the component for the error and returns its key, or null.
      String errorKey = parent
          .commonDataErrorNotificationHandler(dne, cdie, message, utilErrorCompOmmCertificate);

      // A password error also marks the confirm field, because the parent only knows the key under
      // which the first field is registered.
      if (errorKey != null && errorKey.equals(URLType.privateKeyPassword.name()))
      {
        utilErrorCompOmmCertificate.markComponent(panelOmmCertPassword.passwordFieldConfirm);
      }

      // Reactivates the button bar so the user can retry after a failed change.
      if (panelOmmCertPassword != null)
        panelOmmCertPassword.activateOnError();

    }
  } // class Handler

  public SystemUtilCertificatePanel(SystemAdvancedSettingsPanel parent,
      CommonDataHandler commonDataHandler_i, boolean isEditable_i,
      GuiUtilTabbedPane tabbedPaneSysSet,CommonDataHandler.CommonDataItemEnum itemCertificate_i, CommonDataHandler.CommonDataItemEnum itemCertificateServer_i,
      String info_i, boolean trustedCerts_i)
  {
    this.parent=parent;
    
    this.commonDataHandler = commonDataHandler_i;
    this.isEditable = isEditable_i;
    this.tabbedPaneSysSet = tabbedPaneSysSet;
    this.itemCertificate=itemCertificate_i;
    this.itemCertificateServer=itemCertificateServer_i;
    this.strInfo=info_i;
    this.trustedCerts=trustedCerts_i;
        
    CommonDataNotificationHandler handler=new CommonDataNotificationHandler();
    
    // One handler instance serves both items and tells them apart by the item argument.
    this.commonDataHandler.registerDataNotificationListener(itemCertificate, handler);
    if(isEditable_i){
            this.commonDataHandler.registerDataNotificationListener(itemCertificateServer, handler);
    }

    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    add(Box.createRigidArea(new Dimension(0, 10)));

    add(getPanelOmmCertsKey());

    if (isEditable)
    {
      // This must exist before getPanelOmmCertPassword runs, because the PrivateKeyInputPanel
      // constructor calls put on it.
      utilErrorCompOmmCertificate = new UtilErrorComp();
 
      add(Box.createRigidArea(new Dimension(0, 10)));

      add(getPanelOmmCertImport()); // Zertifikate

      add(Box.createRigidArea(new Dimension(0, 10)));

      add(getPanelOmmCertPassword()); // Zertifikats-Passwort eingeben
    }

  }

  /**
   * Panel mit der Anzahl der Zertifikate und privaten Schluessel.
   * 
   * @return the certificate number panel
   */
  private SystemCertificateNumberPanel getPanelOmmCertsKey()
  {
    // Lazily built; the constructor is the only caller, so this runs once.
    if (panelCertsKey == null)
    {
      panelCertsKey = new SystemCertificateNumberPanel(tabbedPaneWidth, isEditable,trustedCerts);

      // Alle Zertifikate und der private Schluessel koennen entfernt
      // werden
      if (isEditable)
      {
        panelCertsKey.buttonSecurityDelete.setToolTipText(UtilLocale
            .getString("TXT_DELETE_CERTIFICATES_HELP"));
        // Starts disabled and is enabled only when a server notification reports the URL as
        // disabled.
        panelCertsKey.buttonSecurityDelete.setEnabled(false);
        panelCertsKey.buttonSecurityDelete.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {

            GuiUtilDialog dialog = new GuiUtilDialog(GuiUtilDialogMessageTypeEnum.MessageWarning,
                GuiUtilDialogOptionTypeEnum.OptionYesNo, UtilLocale
                    .getString("TXT_DELETE_CERTIFICATES_AND_PRIVATE_KEY_?"), true);

            // Only Yes deletes; the flag is set first so the notification that follows shows the
            // success message.
            if (dialog.getAction() == GuiUtilDialogActionEnum.ActionYes)
            {
              ommCertsKeyChangeStarted = true;
             
              commonDataHandler.deleteOmmCertificates();
              
            }

          }
        });
      }
    }

    return panelCertsKey;
  }

  /**
   * Panel "Zertifikatsimport".
   * 
   * @return the PEM file import panel
   */
  private SystemPemFileImportPanel getPanelOmmCertImport()
  {
    if (panelOmmCertImport == null)
    {

      // The import panel is expected to call certInit, then addCertifcate per entry, then
      // sendCertificates; the certificates gathered between those calls are kept in certs.
      class PemFileDataHandler implements PemFileStringHandlerInterface
      {

        CertificateClass certs = null;

        public void certInit()
        {
          certs = null;
        }

        public void addCertifcate(PEMCertificateListType type, String privateKey)
        {
          // Created on the first entry, so a send without any entries commits nothing.
          if (certs == null)
            certs = new CertificateClass();
          switch (type) {
          // A later private key replaces an earlier one; local certificates accumulate in order.
          // Any other list type falls through both cases and is ignored.
          case privateKey:
            certs.privateKey = privateKey;
            break;

          case localCertificates:
            certs.localCertificates.add(privateKey);
            break;

          }
        }

        public void sendCertificates()
        {
          if (certs != null)
          {
            ommCertsKeyChangeStarted = true;

            // Changes reach the server only through this setData-then-commit pair; the result
            // arrives through the notification handler.
            commonDataHandler.setData(itemCertificate, certs);
            commonDataHandler.commitChangesToOmm(itemCertificate);
          }
        }
      }

      panelOmmCertImport = new SystemPemFileImportPanel(tabbedPaneWidth, new PemFileDataHandler(), strInfo,trustedCerts);
    }

    return panelOmmCertImport;
  }

  /**
   * Panel OAM Zertifikat Passwort.
   * 
   * @return PrivateKeyInputPanel
   */
  private PrivateKeyInputPanel getPanelOmmCertPassword()
  {
    if (panelOmmCertPassword == null)
    {
      class ChangeHandler implements ChangePrivateKeyInterface
      {

        public void changePrivateKey(String privateKeyPassword)
        {
          // Only the password is set on a fresh CertificateClass. Unlike delete and import, this
          // path does not set ommCertsKeyChangeStarted.
          CertificateClass certificates = new CertificateClass();

          certificates.privateKeyPassword = privateKeyPassword;
          
          commonDataHandler.setData(itemCertificate, certificates);
          commonDataHandler.commitChangesToOmm(itemCertificate);
        }

      }

      panelOmmCertPassword = new PrivateKeyInputPanel(new ChangeHandler(),
          utilErrorCompOmmCertificate);
    }

    return panelOmmCertPassword;
  }

/**
 * Called only in editable mode, where panelCertsKey has been built; the import panel is still
 * null-checked.
 */
private void updateOMMCertificatePanel(boolean urlEnabled_i)
  {
    panelCertsKey.buttonSecurityDelete.setEnabled(!urlEnabled_i);

    if (panelOmmCertImport != null)
      panelOmmCertImport.setActive(!urlEnabled_i);
  }

  
  
  /**
   * Input of the private key password with confirmation.
   */
  private class PrivateKeyInputPanel extends RalvinixPanel
  {

    private static final long serialVersionUID = 1L;
    private ChangePrivateKeyInterface changeHandler;

    private GuiUtilButtonBar buttonBar = null;
    public GuiUtilPasswordFieldNew passwordField = null;
    public GuiUtilPasswordFieldNew passwordFieldConfirm = null;

    private UtilErrorComp errorComp = null;

    private PrivateKeyInputPanel(ChangePrivateKeyInterface changeHandler,
        UtilErrorComp error)
    {

      this.changeHandler = changeHandler;
      this.errorComp = error;

      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
      TitledBorder border = BorderFactory.createTitledBorder(BorderFactory
          .createLineBorder(RalvinixCommon.RalvinixColorBorderTitled), UtilLocale
          .getString("TXT_PRIVATE_KEY_PASSWORD"));
      border.setTitleFont(RalvinixCommon.RalvinixFontTitledBorder);
      setBorder(border);

      // Fixed height of 150; the field panel below gets 760 x 70 with a null layout, so the
      // GuiElement coordinates place the fields.
      int panelWidth = tabbedPaneWidth - 20;
      setPreferredSize(new Dimension(panelWidth, 150));
      setMaximumSize(new Dimension(panelWidth, 150));
      setMinimumSize(new Dimension(panelWidth, 150));
      setAlignmentX(JComponent.LEFT_ALIGNMENT);

      RalvinixPanel fieldPanel = new RalvinixPanel();
      fieldPanel.setLayout(null);

      panelWidth -= 20;
      fieldPanel.setPreferredSize(new Dimension(panelWidth, 70));
      fieldPanel.setMaximumSize(new Dimension(panelWidth, 70));
      fieldPanel.setMinimumSize(new Dimension(panelWidth, 70));
      fieldPanel.setAlignmentX(JComponent.LEFT_ALIGNMENT);

      buttonBar = new GuiUtilButtonBar(tabbedPaneWidth, tabbedPaneSysSet);

      buttonBar.buttonOK.addActionListener(new ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          // The change handler is deactivated before checking, and is reactivated only on the
          // error branch.
          buttonBar.utilChangeHandler.deactivate();

          errorComp.clearComponents();

          String password = new String(passwordField.getPassword());
          String passwordConfirm = new String(passwordFieldConfirm.getPassword());

          // Both fields must have been edited and match; for example "abc" and "abc" typed into
          // both passes, but two untouched fields are rejected even though they are equal.
          if (passwordField.isChanged() && passwordFieldConfirm.isChanged() && password.equals(passwordConfirm))
          {
            if (PrivateKeyInputPanel.this.changeHandler != null)
              changeHandler.changePrivateKey(password);

          }
          else
          {

            GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));
            errorComp.markComponent(passwordField);                    
            errorComp.markComponent(passwordFieldConfirm);
            
            // After marking, both fields are reset so the user must retype both values.
            passwordField.setInitial();      
            passwordFieldConfirm.setInitial();

            // Keeps the bar active so OK can be pressed again.
            buttonBar.utilChangeHandler.activateOnError();
          }

        }
      });

      buttonBar.buttonCancel.addActionListener(new ActionListener()
      {

        public void actionPerformed(ActionEvent e)
        {
          buttonBar.utilChangeHandler.deactivate();

          // Cancel discards both entries and clears any error marks without sending anything.
          passwordField.setInitial();
     
          passwordFieldConfirm.setInitial();

          errorComp.clearComponents();

        }
      });

      // A static setting made before the GuiElements are built, so this bar's change handler is
      // current when the password fields are created.
      GuiUtilElementCollection.setChangeHandler(buttonBar.utilChangeHandler);

      GuiUtilElementCollection.GuiElement element = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_PRIVATE_KEY_PASSWORD"),20, 180, GuiUtilPasswordFieldNew.class, 205, 240);

      element.yDist = 15;
      passwordField = element.getPasswordField();


      GuiUtilElementCollection.GuiElement elementConfirm = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION"),20, 180, GuiUtilPasswordFieldNew.class, 205, 240);

      passwordFieldConfirm = elementConfirm.getPasswordField();

      GuiUtilElementCollection collection = new GuiUtilElementCollection();

      collection.addElement(element);
      collection.addElement(elementConfirm);

      collection.addToPanel(fieldPanel);

      // The first field is registered under URLType.privateKeyPassword's name so that an error key
      // from the parent matches it; the confirm field uses its own key.
      errorComp.put(URLType.privateKeyPassword.name(), element.label, element.elem);
      errorComp.put("pkwc", elementConfirm.label, elementConfirm.elem);
      
      add(fieldPanel);
      add(buttonBar);
    }

    /**
     * The null checks allow calls from the error notification even if the bar has no change
     * handler.
     */
    private void activateOnError()
    {
      if (buttonBar != null && buttonBar.utilChangeHandler != null)
        buttonBar.utilChangeHandler.activateOnError();
    }

  }

}
