/*
 * Builds the System provisioning settings screen: a tabbed Swing panel that shows and edits the
 * configuration-file URL, its SSL options, the automatic update trigger, the system credentials
 * and the provisioning certificates. The navigation panel type passed to the constructor decides
 * the mode; initialize() sets isEditable from it before any tab is built, and every tab builder
 * reads that flag. Server values arrive through processCommonDataNotification (and a separate
 * listener for credentials), which fill the fields. Edits go back when an OK button gathers the
 * fields and calls setData and commitChangesToOmm, while certificate deletions, PEM imports and
 * key passwords are sent directly as SetConfigURL messages. Server-side errors come back through
 * processCommonDataErrorNotification, which marks the offending field and re-arms its button bar.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilElementCollection;
import com.ralvinix.oamp.guiutil.GuiUtilPasswordFieldNew;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.guiutil.GuiUtilTextFieldTime;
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

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.border.TitledBorder;

/**
 * The panel is its own data listener for the provisioning items and the certificate server item;
 * credentials use a separate local listener class. In read-only mode it shows an extra tab with
 * the currently used configuration settings, and it has no button bars.
 */
public class SystemProvisioningPanel extends RalvinixPanel implements CommonDataHandler.CommonDataNotificationInterface, GuiComponentActivationInterface {
  private static final long serialVersionUID = 1L;
  // Main Panel Size
  private final static int panelWidth = 800;
  private final static int panelHeight = 470;
  // SysSet Tabbed Pane Size
  private final static int tabbedPaneWidth = panelWidth;
  /**
   * Used as both preferred and maximum size of the tabbed pane, so BoxLayout cannot stretch it
   * taller than this.
   */
  private final static int tabbedPaneHeight = 535;

  // Common handles
  private CommonDataHandler commonDataHandler = null;
  /**
   * Decides the mode in initialize(), and getPanelSSLSettings and the ConfigUrl notification also
   * read it to decide whether the import-certificates checkbox may be enabled.
   */
  private GuiMain.GuiNavPanelTypeEnum guiNavPanelType = null;
  /**
   * Maps server attribute names to label, field and button bar for the Provisioning and
   * certificate tabs. It is created only in config mode, so it is null in read-only mode and only
   * code guarded by isEditable, or reachable only through editable-only buttons, may use it.
   */
  private UtilErrorComp utilErrorComp = null;
  /**
   * Parses the hour, minute and delay text fields for changeProvisioning; a result of -1 is
   * treated as invalid input there. It exists only in config mode.
   */
  private SystemUtil.ToolsSystemSettings toolsSystem = null;
  // Common Form elements
  private SysSetTabbedPane tabbedPaneSysSet = null;
  private boolean isEditable = true; // Set to false by initialize() unless GUI_NAV_PANEL_CONFIG
  /**
   * Cleared while a notification sets the SSL-method combo box programmatically, so the combo box
   * listener does not mark the tab as changed for a value that came from the server.
   */
  private boolean changeHandlerEnable = true;

  /**
   * Replaces the tabbed pane's change prompt with a warning dialog that has a single OK option and
   * asks the user to save or cancel pending edits.
   */
  private final class SysSetTabbedPane extends GuiUtilTabbedPane {
    private static final long serialVersionUID = 1L;

    @Override
    public void showChangeDialog() {
      new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning, GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionOK,
              UtilLocale.getString("TXT_PLEASE_SAVE_OR_CANCEL_YOUR_CHANGES"), true);
    }
  }

  //-------------------------------------------------------------------------------------------------------
  // Tab PROVISIONING
  //-------------------------------------------------------------------------------------------------------
  private RalvinixPanel tabProvisioning = null;
  /**
   * Its utilChangeHandler is shared by every editable field on the Provisioning tab. It is created
   * even in read-only mode because those fields take the handler in their constructors, but it is
   * added to the tab only when editable.
   */
  private GuiUtilButtonBar panelProvisioningButtonBar = null;
  private SystemUtilUrlBorderPanel panelConfigUrl = null;
  private GuiUtilCheckBox checkboxValidateCerts = null;
  private GuiUtilCheckBox checkboxValidateExpires = null;
  private GuiUtilCheckBox checkboxValidateHostName = null;
  private GuiUtilCheckBox checkboxAllowNonConfTrustCerts = null;
  private GuiUtilCheckBox checkboxImportCerts = null;
  /**
   * Border panel that holds the six SSL elements; its height comes from the element collection's
   * layout.
   */
  private GuiUtilBorderPanel panelSSLSettings = null;

  /**
   * Absolute-positioned border panel for the update trigger. It holds the editable trigger fields
   * on the left and, on the right, the auto software check and the server-calculated trigger time.
   */
  private GuiUtilBorderPanel panelProvUpdateTrigger = null;
  private GuiUtilCheckBox checkBoxProvUpdateTriggerActive = null;
  private GuiUtilTextFieldTime.GuiUtilTextFieldHour textFieldProvUpdateTriggerHour = null;
  private GuiUtilTextFieldTime.GuiUtilTextFieldMinute textFieldProvUpdateTriggerMinute = null;
  private GuiUtilTextField textFieldProvUpdateMaxDelay = null;
  private GuiUtilCheckBox checkBoxProvUpdateAutoSwCheck = null;
  /**
   * The calculated hour and minute fields are built without a change handler, so writing server
   * values into them never arms the button bar.
   */
  private GuiUtilTextFieldTime.GuiUtilTextFieldHour textFieldProvUpdateTriggerHourCalculated = null;
  private GuiUtilTextFieldTime.GuiUtilTextFieldMinute textFieldProvUpdateTriggerMinuteCalculated = null;

  /**
   * Filled with every OmiMessage.SslMethodType value in declaration order; the selected item is
   * cast back to that type in changeProvisioning.
   */
  private GuiUtilComboBox comboBoxUrlSslType = null;

  //-------------------------------------------------------------------------------------------------------
  // Tab USED CONFIG SETTINGS
  //-------------------------------------------------------------------------------------------------------
  private RalvinixPanel tabUsedConfigSettings = null;
  /**
   * The UsedConfig fields mirror the Provisioning tab's URL and SSL fields. They exist only in
   * read-only mode, are always disabled, and are filled only from UsedConfigUrl notifications.
   */
  private SystemUtilUrlBorderPanel panelUsedConfigUrl = null;
  private GuiUtilBorderPanel panelUsedConfigSSLSettings = null;
  private GuiUtilCheckBox checkboxUsedConfigValidateCerts = null;
  private GuiUtilCheckBox checkboxUsedConfigValidateExpires = null;
  private GuiUtilCheckBox checkboxUsedConfigValidateHostName = null;
  private GuiUtilCheckBox checkboxUsedConfigAllowNonConfTrustCerts = null;
  private GuiUtilCheckBox checkboxUsedConfigImportCerts = null;
  private GuiUtilComboBox comboBoxUsedConfigUrlSslType = null;

  //-------------------------------------------------------------------------------------------------------
  // Tab SYSTEM CREDENTIALS
  //-------------------------------------------------------------------------------------------------------
  private RalvinixPanel tabSystemCredentials = null;
  private GuiUtilButtonBar panelSystemCredentialsButtonBar = null;
  /**
   * Kept apart from utilErrorComp so that clearing or marking credential errors does not touch the
   * Provisioning tab's fields.
   */
  private UtilErrorComp utilErrorCompSystemCredentials = null;
  private GuiUtilBorderPanel panelSystemCredentials = null;
  private GuiUtilTextField textFieldSysCredUserName = null;
  private GuiUtilPasswordFieldNew passwordFieldSysCredPassword = null;
  private GuiUtilPasswordFieldNew passwordFieldSysCredPasswordConfirm = null;

  //-------------------------------------------------------------------------------------------------------
  // Tab PROVISIONING CERTIFICATES
  //-------------------------------------------------------------------------------------------------------
  private RalvinixPanel tabProvisioningCertificates = null;
  /**
   * Shows the trusted, local and private key counts from the ConfigUrl data. In editable mode its
   * delete button sends a SetConfigURL message.
   */
  private SystemCertificateNumberPanel panelCertsKey = null;
  /**
   * Exists only in editable mode; the ConfigUrl notification and the error handler check it for
   * null for that reason.
   */
  private PrivateKeyInputPanel panelProvKeyPassword = null;
  /**
   * Exists only in editable mode; updateProvCertificatePanel switches it on and off according to
   * the certificate server's enable flag.
   */
  private SystemPemFileImportPanel systemPemFileImportPanel = null;

  //-------------------------------------------------------------------------------------------------------
  // Tab CERTIFICATE SERVER
  //-------------------------------------------------------------------------------------------------------
  private SystemUtilCertificateServer tabCertificateServer = null;

  //-------------------------------------------------------------------------------------------------------
  // Common's constructor
  //-------------------------------------------------------------------------------------------------------
  public SystemProvisioningPanel(GuiMain.GuiNavPanelTypeEnum type, CommonDataHandler commonDataHandler) {
    // Listeners are registered before initialize() builds the tabs, so a notification arriving
    // early finds some panels still null; the notification code checks them for null.
    this.commonDataHandler = commonDataHandler;
    this.commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.ConfigUrl, this);
    this.commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.SystemProvUpdTrig, this);
    this.commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.UsedConfigUrl, this);
    // initialize() has not run yet, so isEditable still holds its initial true value here and this
    // registration is made for both panel types.
    if (isEditable) {
      this.commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.SecurePROVCertificateServer, this);
    }

    // Must be stored before initialize(), which reads it to decide the mode.
    this.guiNavPanelType = type;
    initialize();

    // Evaluated after initialize(), so here the flag reflects the real mode and this item is
    // registered only for the config panel type.
    if (this.isEditable) {
      this.commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.ParkServerResult, this);
    }
  }

  private void initialize() {
    // Vertical BoxLayout; the single child is the tabbed pane, which is left-aligned and capped at
    // its maximum size.
    this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    this.setSize(new Dimension(panelWidth, panelHeight));
    // Only the config navigation type gets an error map and the parsing tools. Any other type
    // leaves both null and switches the whole panel to read-only.
    if (guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
      utilErrorComp = new UtilErrorComp();
      toolsSystem = new SystemUtil.ToolsSystemSettings(utilErrorComp);
    }
    else {
      isEditable = false;
    }

    // Built last because getTabbedPaneSysSet and every tab builder choose their content from
    // isEditable.
    this.add(getTabbedPaneSysSet());
  }

  //-------------------------------------------------------------------------------------------------------
  // Tab PROVISIONING
  //-------------------------------------------------------------------------------------------------------
  private GuiUtilButtonBar getPanelProvisioningButtonBar() {
    // Built lazily and reused, so getTabProvisioning and the field getters all receive the same
    // bar and change handler.
    if (panelProvisioningButtonBar == null) {
      panelProvisioningButtonBar = new GuiUtilButtonBar(tabbedPaneWidth, tabbedPaneSysSet);
      // Set Ok Button Action Listener
      panelProvisioningButtonBar.buttonOK.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          // Deactivating first lets changeProvisioning call activateOnError to re-arm the bar if
          // validation fails. Clearing old error marks before validation leaves only the new
          // failures marked.
          panelProvisioningButtonBar.utilChangeHandler.deactivate();
          utilErrorComp.clearComponents();
          changeProvisioning();
        }
      });

      // Set Cancel Button Action Listener
      panelProvisioningButtonBar.buttonCancel.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          panelProvisioningButtonBar.utilChangeHandler.deactivate();
          // Cancel discards edits by requesting both items again from the handler; the resulting
          // notifications overwrite the fields with the server's values.
          commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.ConfigUrl);
          commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.SystemProvUpdTrig);
          utilErrorComp.clearComponents();
        }
      });
    }

    return panelProvisioningButtonBar;
  }

  private SysSetTabbedPane getTabbedPaneSysSet() {
    // Tab order is Provisioning, then Current Configuration (read-only only), Provisioning
    // Certificates, Certificate Server, then System Credentials (editable only), so each mode
    // shows four tabs.
    if (tabbedPaneSysSet == null) {
      // Assigned before any tab is built because the button bars and the certificate server tab
      // take tabbedPaneSysSet as a constructor argument.
      tabbedPaneSysSet = new SysSetTabbedPane();
      tabbedPaneSysSet.setPreferredSize(new Dimension(tabbedPaneWidth, tabbedPaneHeight));
      tabbedPaneSysSet.setMaximumSize(new Dimension(tabbedPaneWidth, tabbedPaneHeight));
      tabbedPaneSysSet.setAlignmentX(Component.LEFT_ALIGNMENT);

      tabbedPaneSysSet.addTab(UtilLocale.getString("TXT_PROVISIONING"), null, getTabProvisioning(), null);

      if (!isEditable) {
        tabbedPaneSysSet.addTab(UtilLocale.getString("TXT_CURRENT_CONFIGURATION_FILES_SETTINGS"), null, getTabUsedConfigSettings(), null);
      }

      tabbedPaneSysSet.addTab(UtilLocale.getString("TXT_PROVISIONING_CERTIFICATES"), null, getTabProvisioningCertificates(), null);

      tabbedPaneSysSet.addTab(UtilLocale.getString("TXT_CERTIFICATE_SERVER"), null, getTabCertificateServer(), null);

      if (isEditable) {
        tabbedPaneSysSet.addTab(UtilLocale.getString("TXT_SYSTEM_CREDENTIALS"), null, getTabSystemCredentials(), null);
      }
    }

    return tabbedPaneSysSet;
  }

  private RalvinixPanel getTabProvisioning() {
    // Tab layout: a 10-pixel gap, URL panel, gap, SSL settings, gap, update trigger, and in
    // editable mode the OK/Cancel bar at the bottom.
    if (tabProvisioning == null) {
      tabProvisioning = new RalvinixPanel();
      tabProvisioning.setLayout(new BoxLayout(tabProvisioning, BoxLayout.Y_AXIS));

      // The button bar must exist before the panels that use its change handler
      getPanelProvisioningButtonBar();
      tabProvisioning.add(Box.createRigidArea(new Dimension(0, 10)));
      tabProvisioning.add(getPanelConfigUrl());
      tabProvisioning.add(Box.createRigidArea(new Dimension(0, 10)));
      tabProvisioning.add(getPanelSSLSettings());
      tabProvisioning.add(Box.createRigidArea(new Dimension(0, 10)));
      tabProvisioning.add(getPanelProvUpdateTrigger());

      if (isEditable) {
        // In read-only mode the bar still exists, because the fields were built with its change
        // handler, but it is never shown.
        tabProvisioning.add(panelProvisioningButtonBar);
      }
    }

    return tabProvisioning;
  }

  private RalvinixPanel getTabProvisioningCertificates() {
    // Holds the certificate count panel in both modes. Only editable mode adds the PEM import
    // panel and the private key password panel, each preceded by a 10-pixel gap.
    if (tabProvisioningCertificates == null) {
      tabProvisioningCertificates = new RalvinixPanel();
      tabProvisioningCertificates.setLayout(new BoxLayout(tabProvisioningCertificates, BoxLayout.Y_AXIS));

      tabProvisioningCertificates.add(Box.createRigidArea(new Dimension(0, 10)));

      panelCertsKey = new SystemCertificateNumberPanel(tabbedPaneWidth, isEditable);
      if (isEditable) {
        // The delete button is wired only in editable mode; in read-only mode
        // SystemCertificateNumberPanel is built with editing off.
        panelCertsKey.buttonSecurityDelete.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            GuiUtilDialog dialog;
            dialog = new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning, GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo,
                                       UtilLocale.getString("TXT_DELETE_CERTIFICATES_AND_PRIVATE_KEY_?"), true);

            // Only a Yes answer sends anything. The message carries an empty string for the local
            // certificates, the trusted certificates and the private key in a SetConfigURL
            // element, and goes straight to the OMI handler instead of through commonDataHandler.
            if (dialog.getAction() == GuiUtilDialog.GuiUtilDialogActionEnum.ActionYes) {
              CommonDataHandler.UrlClass uc = new CommonDataHandler.UrlClass();
              uc.addCertificate(OmiMessage.PEMCertificateListType.localCertificates, "");
              uc.addCertificate(OmiMessage.PEMCertificateListType.trustedCertificates, "");
              uc.addCertificate(OmiMessage.PEMCertificateListType.privateKey, "");
              OmiMessage omiMessage;
              omiMessage = new OmiMessage(OmiMessage.elemIds.SetConfigURL);
              uc.addUrlToMsg(omiMessage);
              GuiMain.getOmiManagementObject().getOmiHandler().sendOmiMessage(omiMessage);
            }
          }
        });
      }
      tabProvisioningCertificates.add(panelCertsKey);

      if (isEditable) {
        tabProvisioningCertificates.add(Box.createRigidArea(new Dimension(0, 10)));
        // Collects certificates for SystemPemFileImportPanel. The required order is certInit to
        // start a batch, addCertifcate once per certificate, which creates the UrlClass on the
        // first call, and then sendCertificates to send the whole batch as one SetConfigURL
        // message.
        class PemFileDataHandler implements SystemPemFileImportPanel.PemFileStringHandlerInterface {
          CommonDataHandler.UrlClass url = null;
          /**
           * Drops the previous batch, so certificates from an earlier import are not sent again.
           */
          public void certInit() {
            url = null;
          }
          public void addCertifcate(OmiMessage.PEMCertificateListType type, String certificate) {
            if (url == null) {
              url = new CommonDataHandler.UrlClass();
            }
            url.addCertificate(type, certificate);
          }
          public void sendCertificates() {
            OmiMessage omiMessage;
            omiMessage = new OmiMessage(OmiMessage.elemIds.SetConfigURL);
            url.addUrlToMsg(omiMessage);
            GuiMain.getOmiManagementObject().getOmiHandler().sendOmiMessage(omiMessage);
          }
        }

        tabProvisioningCertificates.add(systemPemFileImportPanel =
                                        new SystemPemFileImportPanel(tabbedPaneWidth,
                                                                     new PemFileDataHandler(),
                                                                     UtilLocale.getString("TXT_CERTIFICATE_SERVER"))
                                    );

        tabProvisioningCertificates.add(Box.createRigidArea(new Dimension(0, 10)));

        // Callback for PrivateKeyInputPanel once both password fields match. It sends only the
        // private key password, set through setAndEncryptPrivateKeyPassword, in a SetConfigURL
        // message.
        class PasswordChangeHandler implements ChangePrivateKeyInterface {
          public void changePrivateKey(String password) {
            CommonDataHandler.UrlClass uc = new CommonDataHandler.UrlClass();
            uc.setAndEncryptPrivateKeyPassword(password);
            OmiMessage omiMessage;
            omiMessage = new OmiMessage(OmiMessage.elemIds.SetConfigURL);
            uc.addUrlToMsg(omiMessage);
            GuiMain.getOmiManagementObject().getOmiHandler().sendOmiMessage(omiMessage);
          }
        }

        // Shares utilErrorComp with the Provisioning tab, so a server error naming
        // privateKeyPassword is found in the same map and handled in
        // processCommonDataErrorNotification.
        panelProvKeyPassword = new PrivateKeyInputPanel(new PasswordChangeHandler(), utilErrorComp);
        tabProvisioningCertificates.add(panelProvKeyPassword);
      }
    }
    return tabProvisioningCertificates;
  }

  /**
   * The argument is the certificate server's enable flag. When it is true, the delete button is
   * disabled and the PEM import panel is made inactive; for example, enable false results in
   * setEnabled(true) and setActive(true). The import panel is null-checked because it exists only
   * in editable mode.
   */
  private void updateProvCertificatePanel(boolean disabled) {
    panelCertsKey.buttonSecurityDelete.setEnabled(!disabled);
    if (systemPemFileImportPanel != null) {
      systemPemFileImportPanel.setActive(!disabled);
    }
  }

  private SystemUtilUrlBorderPanel getPanelConfigUrl() {
    // The flag value 0x200 is added to the base flags only in editable mode. The panel depends on
    // panelProvisioningButtonBar already existing, which getTabProvisioning ensures.
    if (panelConfigUrl == null) {
      int flags = 16487;
      if (isEditable) {
        flags |= 0x200;
      }
      panelConfigUrl = new SystemUtilUrlBorderPanel(UtilLocale.getString("TXT_CONFIGURATION_FILES_URL"),
                                                    panelProvisioningButtonBar,
                                                    utilErrorComp,
                                                    isEditable, flags,
                                                    null,
                                                    null,
                                                    true,
                                                    null,
                                                    235);
      // Display text listing the file names fetched from the URL; it is shown in a 300-pixel-wide
      // field.
      panelConfigUrl.setFileName("/ipdect.cfg, /<MAC>.cfg, /<PARK>.cfg ...");
      panelConfigUrl.setFileNameWidth(300);
      // Wrapped in html so the hint text can wrap inside its label.
      panelConfigUrl.setActiveHintText("<html>" + UtilLocale.getString("TXT_HINT_USER_LOGOUT") + "</html>");
    }
    return panelConfigUrl;
  }

  private GuiUtilBorderPanel getPanelSSLSettings() {
    if (panelSSLSettings == null) {
      panelSSLSettings = new GuiUtilBorderPanel(65, UtilLocale.getString("TXT_SSL_SETTINGS"));

      // Static setting on the element collection, applied before the elements below are built.
      // Code that builds elements for a different button bar sets it again first, as
      // PrivateKeyInputPanel does.
      GuiUtilElementCollection.setChangeHandler(panelProvisioningButtonBar.utilChangeHandler);

      // Two-column layout: left labels at DEF_XPOS, 150 wide, with checkboxes at x 230. Right
      // labels at col + 100 = 330, 300 wide, with checkboxes at 330 + 300 + 5 = 635 and the combo
      // box at 640, 90 wide.
      int col = 230;
      int colWidth = 300;
      // The 25-pixel row distance applies only to the first two elements, which are created before
      // resetDefaultYDistance restores the default.
      GuiUtilElementCollection.GuiElement.setDefaultYDistance(25);

      String text;
      GuiUtilElementCollection.GuiElement elemValidateCerts = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_VALIDATE_CERTIFICATES"), SystemUtilUrlBorderPanel.DEF_XPOS, 150, GuiUtilCheckBox.class, col, 45);
      checkboxValidateCerts = elemValidateCerts.getCheckBox();
      GuiUtilElementCollection.GuiElement elemAllowNonConfTrustCerts = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_ALLOW_UNCONF_TRUSTED_CERTS"), col + 100, colWidth, GuiUtilCheckBox.class, col + 100 + colWidth + 5, 45);
      checkboxAllowNonConfTrustCerts = elemAllowNonConfTrustCerts.getCheckBox();
      GuiUtilElementCollection.GuiElement.resetDefaultYDistance();
      // Only in config mode does the import checkbox follow the allow-untrusted checkbox: ticking
      // allow enables import, and unticking it disables import and clears its tick so a hidden
      // selection cannot be sent.
      if (guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
        checkboxAllowNonConfTrustCerts.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            if (checkboxAllowNonConfTrustCerts.isSelected()) {
              checkboxImportCerts.setEnabled(true);
            }
            else {
              checkboxImportCerts.setEnabled(false);
              checkboxImportCerts.setSelected(false);
            }
          }
        });
      }
      GuiUtilElementCollection.GuiElement elemValidateExpires = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_VALIDATE_EXPIRES"), SystemUtilUrlBorderPanel.DEF_XPOS, 150, GuiUtilCheckBox.class, col, 45);
      checkboxValidateExpires = elemValidateExpires.getCheckBox();
      GuiUtilElementCollection.GuiElement elemImportCerts = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_IMPORT_CERTIFICATES"), col + 100, colWidth, GuiUtilCheckBox.class, col + 100 + colWidth + 5, 45);
      checkboxImportCerts = elemImportCerts.getCheckBox();
      GuiUtilElementCollection.GuiElement elemValidateHostName = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_VALIDATE_HOST_NAME"), SystemUtilUrlBorderPanel.DEF_XPOS, 150, GuiUtilCheckBox.class, col, 45);
      checkboxValidateHostName = elemValidateHostName.getCheckBox();
      text = UtilLocale.getString("TXT_SSL_METHOD");
      GuiUtilElementCollection.GuiElement elemSslMethod = new GuiUtilElementCollection.GuiElement(text, col + 100, colWidth, GuiUtilComboBox.class, col + 100 + colWidth + 10, 90);
      comboBoxUrlSslType = elemSslMethod.getComboBox();
      // Items are the enum constants themselves, so setSelectedItem with a value from UrlClass
      // selects the matching entry.
      for (OmiMessage.SslMethodType type : OmiMessage.SslMethodType.values()) {
        comboBoxUrlSslType.addItem(type);
      }
      if (isEditable) {
        // The combo box is linked to the change handler by hand here. The changeHandlerEnable
        // check keeps programmatic selections made by processCommonDataNotification from arming
        // the button bar.
        comboBoxUrlSslType.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent e) {
            if (changeHandlerEnable) {
              panelProvisioningButtonBar.utilChangeHandler.activate();
            }
          }
        });

        // Registers sslMethod in the error map so that a server error naming that attribute marks
        // the combo box and re-arms the Provisioning bar.
        utilErrorComp.put(OmiMessage.URLType.sslMethod.name(), elemSslMethod.label, elemSslMethod.elem, panelProvisioningButtonBar);
      }

      GuiUtilElementCollection elementCollection = new GuiUtilElementCollection();

      // The order of addElement sets the visual order: left and right elements alternate, giving
      // three rows of two.
      elementCollection.addElement(elemValidateCerts);
      elementCollection.addElement(elemAllowNonConfTrustCerts);
      elementCollection.addElement(elemValidateExpires);
      elementCollection.addElement(elemImportCerts);
      elementCollection.addElement(elemValidateHostName);
      elementCollection.addElement(elemSslMethod);

      // addToPanel returns the height used; 30 pixels are added for the border and title.
      int height = elementCollection.addToPanel(panelSSLSettings);
      panelSSLSettings.setYSize(height + 30);

      // In read-only mode the whole panel is disabled after it is populated, so later setSelected
      // calls still show the server values.
      if (!isEditable) {
        UtilSetPanelEditable.setDisabled(panelSSLSettings);
      }
    }

    return panelSSLSettings;
  }

  //-------------------------------------------------------------------------------------------------------
  // Tab CURRENT CONFIGURATION SETTINGS (tab shows only current parameter without editing functionality)
  //-------------------------------------------------------------------------------------------------------
  private RalvinixPanel getTabUsedConfigSettings() {
    // Built only in read-only mode, from getTabbedPaneSysSet. It contains just the URL panel and
    // the SSL panel, with no button bar.
    if (tabUsedConfigSettings == null) {
      tabUsedConfigSettings = new RalvinixPanel();
      tabUsedConfigSettings.setLayout(new BoxLayout(tabUsedConfigSettings, BoxLayout.Y_AXIS));
      tabUsedConfigSettings.add(Box.createRigidArea(new Dimension(0, 10)));
      tabUsedConfigSettings.add(getPanelUsedConfigUrl());
      tabUsedConfigSettings.add(Box.createRigidArea(new Dimension(0, 10)));
      tabUsedConfigSettings.add(getPanelUsedConfigSSLSettings());
    }
    return tabUsedConfigSettings;
  }

  private SystemUtilUrlBorderPanel getPanelUsedConfigUrl() {
    if (panelUsedConfigUrl == null) {
      // Uses the short constructor without a button bar, error map or flags, because this tab only
      // displays values.
      panelUsedConfigUrl = new SystemUtilUrlBorderPanel(UtilLocale.getString("TXT_CONFIGURATION_FILES_URL"), 110);
    }
    return panelUsedConfigUrl;
  }

  private GuiUtilBorderPanel getPanelUsedConfigSSLSettings() {
    if (panelUsedConfigSSLSettings == null) {
      // Same two-column geometry as getPanelSSLSettings, but with no listeners or error
      // registration.
      panelUsedConfigSSLSettings = new GuiUtilBorderPanel(65, UtilLocale.getString("TXT_SSL_SETTINGS"));

      int col = 230;
      int colWidth = 300;

      String text;
      GuiUtilElementCollection.GuiElement elemValidateCerts = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_VALIDATE_CERTIFICATES"), SystemUtilUrlBorderPanel.DEF_XPOS, 150, GuiUtilCheckBox.class, col, 45);
      checkboxUsedConfigValidateCerts = elemValidateCerts.getCheckBox();
      GuiUtilElementCollection.GuiElement elemAllowNonConfTrustCerts = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_ALLOW_UNCONF_TRUSTED_CERTS"), col + 100, colWidth, GuiUtilCheckBox.class, col + 100 + colWidth + 5, 45);
      checkboxUsedConfigAllowNonConfTrustCerts = elemAllowNonConfTrustCerts.getCheckBox();
      GuiUtilElementCollection.GuiElement elemValidateExpires = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_VALIDATE_EXPIRES"), SystemUtilUrlBorderPanel.DEF_XPOS, 150, GuiUtilCheckBox.class, col, 45);
      checkboxUsedConfigValidateExpires = elemValidateExpires.getCheckBox();
      GuiUtilElementCollection.GuiElement elemImportCerts = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_IMPORT_CERTIFICATES"), col + 100, colWidth, GuiUtilCheckBox.class, col + 100 + colWidth + 5, 45);
      checkboxUsedConfigImportCerts = elemImportCerts.getCheckBox();
      GuiUtilElementCollection.GuiElement elemValidateHostName = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_VALIDATE_HOST_NAME"), SystemUtilUrlBorderPanel.DEF_XPOS, 150, GuiUtilCheckBox.class, col, 45);
      checkboxUsedConfigValidateHostName = elemValidateHostName.getCheckBox();
      text = UtilLocale.getString("TXT_SSL_METHOD");
      GuiUtilElementCollection.GuiElement elemSslMethod = new GuiUtilElementCollection.GuiElement(text, col + 100, colWidth, GuiUtilComboBox.class, col + 100 + colWidth + 10, 90);
      comboBoxUsedConfigUrlSslType = elemSslMethod.getComboBox();
      for (OmiMessage.SslMethodType type : OmiMessage.SslMethodType.values()) {
        comboBoxUsedConfigUrlSslType.addItem(type);
      }

      GuiUtilElementCollection elementCollection = new GuiUtilElementCollection();
      elementCollection.addElement(elemValidateCerts);
      elementCollection.addElement(elemAllowNonConfTrustCerts);
      elementCollection.addElement(elemValidateExpires);
      elementCollection.addElement(elemImportCerts);
      elementCollection.addElement(elemValidateHostName);
      elementCollection.addElement(elemSslMethod);

      int height = elementCollection.addToPanel(panelUsedConfigSSLSettings);
      panelUsedConfigSSLSettings.setYSize(height + 30);
      // Always disabled, in either mode; the UsedConfigUrl notification changes its values, never
      // its enabled state.
      UtilSetPanelEditable.setDisabled(panelUsedConfigSSLSettings);
    }

    return panelUsedConfigSSLSettings;
  }

  //-------------------------------------------------------------------------------------------------------
  // Tab SYSTEM CREDENTIALS
  //-------------------------------------------------------------------------------------------------------
  private RalvinixPanel getTabSystemCredentials() {
    // Added to the tabbed pane only in editable mode. The error map and button bar are created
    // here before getPanelSystemCredentials, whose fields take the bar's change handler.
    if (tabSystemCredentials == null) {
      tabSystemCredentials = new RalvinixPanel();
      tabSystemCredentials.setLayout(new BoxLayout(tabSystemCredentials, BoxLayout.Y_AXIS));
      tabSystemCredentials.add(Box.createRigidArea(new Dimension(0, 10)));

      if (isEditable) {
        utilErrorCompSystemCredentials = new UtilErrorComp();
        getPanelSystemCredentialsButtonBar();
        tabSystemCredentials.add(Box.createRigidArea(new Dimension(0, 10)));
        tabSystemCredentials.add(getPanelSystemCredentials());
        tabSystemCredentials.add(panelSystemCredentialsButtonBar);
      }
    }
    return tabSystemCredentials;
  }

  private GuiUtilButtonBar getPanelSystemCredentialsButtonBar() {
    // OK clears this tab's own error map and validates through changeSystemCredentials. Cancel
    // requests SystemCredentials again, so the local listener reloads the user name and resets
    // both password fields.
    if (panelSystemCredentialsButtonBar == null) {
      panelSystemCredentialsButtonBar = new GuiUtilButtonBar(tabbedPaneWidth, tabbedPaneSysSet);
      // Set Ok Button Action Listener
      panelSystemCredentialsButtonBar.buttonOK.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          panelSystemCredentialsButtonBar.utilChangeHandler.deactivate();
          utilErrorCompSystemCredentials.clearComponents();
          changeSystemCredentials();
        }
      });

      // Set Cancel Button Action Listener
      panelSystemCredentialsButtonBar.buttonCancel.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          panelSystemCredentialsButtonBar.utilChangeHandler.deactivate();
          commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.SystemCredentials);
          utilErrorCompSystemCredentials.clearComponents();
        }
      });
    }
    return panelSystemCredentialsButtonBar;
  }

  private GuiUtilBorderPanel getPanelSystemCredentials() {
    if (panelSystemCredentials == null) {
      RalvinixLabel labelSysCredUserName = null;
      RalvinixLabel labelSysCredPassword = null;
      RalvinixLabel labelSysCredPasswordConfirm = null;

      // Rows start at y 30 and step by 30 (30, 60, 90), matching the fixed bounds in the three
      // field getters. The border is 125 pixels high for three rows, or 65 for the user name
      // alone.
      int y = 30;
      int borderHeight;
      if (isEditable) {
        borderHeight = 125;
      }
      else {
        borderHeight = 65;
      }

      // Local listener for SystemCredentials, registered only when this panel is built, so
      // credentials are handled apart from the main switch in processCommonDataNotification.
      class CDNotificationHandlerSC implements CommonDataHandler.CommonDataNotificationInterface {
        public void processCommonDataNotification(DataNotificationEnum dne, CommonDataHandler.CommonDataItemEnum cdie) {
          try {
            CommonDataHandler.SystemCredentialsClass data;
            data = (CommonDataHandler.SystemCredentialsClass) commonDataHandler.getData(CommonDataHandler.CommonDataItemEnum.SystemCredentials);
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.SystemCredentials.name());
            // Only the user name is shown from server data; both password fields are reset to
            // their initial state, which also clears their changed flag used by
            // changeSystemCredentials.
            if (panelSystemCredentials != null) {
              textFieldSysCredUserName.setText(data.username);
              passwordFieldSysCredPassword.setInitial();
              passwordFieldSysCredPasswordConfirm.setInitial();
            }
          }
          catch (CommonDataHandler.DataNotAvaillableException e) {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.SystemCredentials.name() + " failed");
          }
        }

        /**
         * Uses the credentials error map. When the server reports the password attribute as bad,
         * the confirmation field is marked too, since it was checked against the same value.
         */
        public void processCommonDataErrorNotification(DataNotificationEnum dne, CommonDataHandler.CommonDataItemEnum cdie, OmiMessage message) {
          String errorAttrib;
          errorAttrib = commonDataErrorNotificationHandler(dne, cdie, message, utilErrorCompSystemCredentials);
          if ((errorAttrib != null) && errorAttrib.equals(OmiMessage.URLType.password.name())) {
            utilErrorCompSystemCredentials.markComponent(passwordFieldSysCredPasswordConfirm);
          }
        }
      }
      // Registered at build time, so notifications for this item reach the panel only after
      // getTabSystemCredentials has run.
      commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.SystemCredentials, new CDNotificationHandlerSC());

      panelSystemCredentials = new GuiUtilBorderPanel(borderHeight, UtilLocale.getString("TXT_SYSTEM_CREDENTIALS"));

      labelSysCredUserName = new RalvinixLabel();
      labelSysCredUserName.setBounds(30, y, 150, 16);
      labelSysCredUserName.setText(UtilLocale.getString("TXT_USER_NAME"));
      panelSystemCredentials.add(labelSysCredUserName);
      panelSystemCredentials.add(getTextFieldSysCredUserName(y));

      if (isEditable) {
        y += 30;
        labelSysCredPassword = new RalvinixLabel();
        labelSysCredPassword.setBounds(30, y, 150, 16);
        labelSysCredPassword.setText(UtilLocale.getString("TXT_PASSWORD"));
        panelSystemCredentials.add(labelSysCredPassword);
        panelSystemCredentials.add(getPasswordFieldSysCredPassword(y));

        y += 30;
        labelSysCredPasswordConfirm = new RalvinixLabel();
        // 36 pixels high instead of 16 so the html-wrapped confirmation text can use two lines.
        labelSysCredPasswordConfirm.setBounds(30, y, 150, 36);
        labelSysCredPasswordConfirm.setText("<html>" + UtilLocale.getString("TXT_PASSWORD_CONFIRMATION") + "</html>");
        panelSystemCredentials.add(labelSysCredPasswordConfirm);
        panelSystemCredentials.add(getPasswordFieldSysCredPasswordConfirm(y));
      }

      if (isEditable) {
        // Server error attributes username and password map to their fields; PwConfirm is a local
        // key for the confirmation field. All three re-arm the credentials bar on error.
        utilErrorCompSystemCredentials.put(OmiMessage.attribIds.username.name(), labelSysCredUserName, textFieldSysCredUserName, panelSystemCredentialsButtonBar);
        utilErrorCompSystemCredentials.put(OmiMessage.attribIds.password.name(), labelSysCredPassword, passwordFieldSysCredPassword, panelSystemCredentialsButtonBar);
        utilErrorCompSystemCredentials.put("PwConfirm", labelSysCredPasswordConfirm, passwordFieldSysCredPasswordConfirm, panelSystemCredentialsButtonBar);
      }
      else {
        UtilSetPanelEditable.setDisabled(panelSystemCredentials);
      }
    }

    return panelSystemCredentials;
  }

  private GuiUtilTextField getTextFieldSysCredUserName(int y) {
    if (textFieldSysCredUserName == null) {
      // Takes the credentials bar's change handler, so that bar must exist before this getter
      // runs.
      textFieldSysCredUserName = new GuiUtilTextField(panelSystemCredentialsButtonBar.utilChangeHandler);
      textFieldSysCredUserName.setBounds(185, 30, 400, 18);
    }
    return textFieldSysCredUserName;
  }

  private GuiUtilPasswordFieldNew getPasswordFieldSysCredPassword(int y) {
    if (passwordFieldSysCredPassword == null) {
      // Typing here arms the credentials bar, and isChanged later tells changeSystemCredentials
      // whether a new password was entered.
      passwordFieldSysCredPassword = new GuiUtilPasswordFieldNew(panelSystemCredentialsButtonBar.utilChangeHandler);
      passwordFieldSysCredPassword.setBounds(185, 60, 240, 18);
    }
    return passwordFieldSysCredPassword;
  }

  private GuiUtilPasswordFieldNew getPasswordFieldSysCredPasswordConfirm(int y) {
    if (passwordFieldSysCredPasswordConfirm == null) {
      passwordFieldSysCredPasswordConfirm = new GuiUtilPasswordFieldNew(panelSystemCredentialsButtonBar.utilChangeHandler);
      passwordFieldSysCredPasswordConfirm.setBounds(185, 90, 240, 18);
    }
    return passwordFieldSysCredPasswordConfirm;
  }

  private GuiUtilBorderPanel getPanelProvUpdateTrigger() {
    if (panelProvUpdateTrigger == null) {
      // Fixed 120-pixel border with absolute positions: labels at x 30 on rows y 25, 55 and 85,
      // and inputs from x 230. The right half starts at x 330, with inputs at 635 to 675.
      panelProvUpdateTrigger = new GuiUtilBorderPanel(120, UtilLocale.getString("TXT_UPDATE_TRIGGER"));

      RalvinixLabel labelProvUpdateTriggerActive = new RalvinixLabel();
      labelProvUpdateTriggerActive.setBounds(30, 25, 150, 16);
      labelProvUpdateTriggerActive.setText(UtilLocale.getString("TXT_ACTIVE"));

      RalvinixLabel labelProvUpdateTriggerTime = new RalvinixLabel();
      labelProvUpdateTriggerTime.setBounds(30, 55, 150, 16);
      labelProvUpdateTriggerTime.setText(UtilLocale.getString("TXT_UPDATE_TIME"));

      RalvinixLabel ld1 = new RalvinixLabel();
      // The colon at x 263 sits between the hour field at 235 and the minute field at 270; ld2
      // does the same between 640 and 675.
      ld1.setBounds(263, 55, 10, 16);
      ld1.setText(":");

      RalvinixLabel labelProvUpdateTriggerDelay = new RalvinixLabel();
      labelProvUpdateTriggerDelay.setBounds(30, 85, 150, 16);
      labelProvUpdateTriggerDelay.setText(UtilLocale.getString("TXT_MAXIMUM_DELAY"));

      RalvinixLabel labelUnitMinutes = new RalvinixLabel();
      labelUnitMinutes.setText(UtilLocale.getString("TXT_UNIT_MINUTE"));
      labelUnitMinutes.setBounds(275, 85, 50, 16);


      RalvinixLabel labelProvUpdateTriggerSoftwareCheck = new RalvinixLabel();
      labelProvUpdateTriggerSoftwareCheck.setBounds(330, 25, 300, 16);
      labelProvUpdateTriggerSoftwareCheck.setText(UtilLocale.getString("TXT_AUTO_SOFTWARE_CHECK"));

      RalvinixLabel labelProvUpdateTriggerTimeCalculated = new RalvinixLabel();
      labelProvUpdateTriggerTimeCalculated.setBounds(330, 55, 200, 16);
      labelProvUpdateTriggerTimeCalculated.setText(UtilLocale.getString("TXT_CALCULATED_UPDATE_TIME"));

      RalvinixLabel ld2 = new RalvinixLabel();
      ld2.setBounds(668, 55, 10, 16);
      ld2.setText(":");

      panelProvUpdateTrigger.add(labelProvUpdateTriggerActive);
      panelProvUpdateTrigger.add(getCheckBoxProvUpdateTriggerActive());
      panelProvUpdateTrigger.add(labelProvUpdateTriggerTime);
      panelProvUpdateTrigger.add(getTextFieldProvUpdateTriggerHour());
      panelProvUpdateTrigger.add(ld1);
      panelProvUpdateTrigger.add(getTextFieldProvUpdateTriggerMinute());
      panelProvUpdateTrigger.add(labelProvUpdateTriggerDelay);
      panelProvUpdateTrigger.add(getTextFieldProvUpdateMaxDelay());
      panelProvUpdateTrigger.add(labelUnitMinutes);

      panelProvUpdateTrigger.add(labelProvUpdateTriggerSoftwareCheck);
      panelProvUpdateTrigger.add(getCheckBoxProvUpdateAutoSwCheck());
      panelProvUpdateTrigger.add(labelProvUpdateTriggerTimeCalculated);
      panelProvUpdateTrigger.add(getTextFieldProvUpdateTriggerHourCalculated());
      panelProvUpdateTrigger.add(ld2);
      panelProvUpdateTrigger.add(getTextFieldProvUpdateTriggerMinuteCalculated());

      if (isEditable) {
        // Hour and minute share the Update time label, so an error on either names the same label
        // in the message. maxDelay uses the Maximum delay label.
        utilErrorComp.put(OmiMessage.attribIds.hour.name(), labelProvUpdateTriggerTime, textFieldProvUpdateTriggerHour, panelProvisioningButtonBar);
        utilErrorComp.put(OmiMessage.attribIds.min.name(), labelProvUpdateTriggerTime, textFieldProvUpdateTriggerMinute, panelProvisioningButtonBar);
        utilErrorComp.put(OmiMessage.attribIds.maxDelay.name(), labelProvUpdateTriggerDelay, textFieldProvUpdateMaxDelay, panelProvisioningButtonBar);
      }
      else {
        // In read-only mode every input in the trigger panel is disabled, including those that the
        // SystemProvUpdTrig notification still fills.
        UtilSetPanelEditable.setDisabled(panelProvUpdateTrigger);
      }
    }
    return panelProvUpdateTrigger;
  }

  private GuiUtilCheckBox getCheckBoxProvUpdateTriggerActive() {
    if (checkBoxProvUpdateTriggerActive == null) {
      // The change handler makes toggling this checkbox arm the Provisioning bar; 230 and 25 match
      // the Active label's row.
      checkBoxProvUpdateTriggerActive = new GuiUtilCheckBox(panelProvisioningButtonBar.utilChangeHandler, 230, 25);
    }
    return checkBoxProvUpdateTriggerActive;
  }

  private GuiUtilTextFieldTime.GuiUtilTextFieldHour getTextFieldProvUpdateTriggerHour() {
    if (textFieldProvUpdateTriggerHour == null) {
      // GuiUtilTextFieldHour is an inner class, so it needs a GuiUtilTextFieldTime instance; a
      // throwaway one is created for each field.
      textFieldProvUpdateTriggerHour = (new GuiUtilTextFieldTime()).new GuiUtilTextFieldHour(235, 55, panelProvisioningButtonBar.utilChangeHandler);
    }
    return textFieldProvUpdateTriggerHour;
  }

  private GuiUtilTextFieldTime.GuiUtilTextFieldMinute getTextFieldProvUpdateTriggerMinute() {
    if (textFieldProvUpdateTriggerMinute == null) {
      textFieldProvUpdateTriggerMinute = (new GuiUtilTextFieldTime()).new GuiUtilTextFieldMinute(270, 55, panelProvisioningButtonBar.utilChangeHandler);
    }
    return textFieldProvUpdateTriggerMinute;
  }

  private GuiUtilTextField getTextFieldProvUpdateMaxDelay() {
    if (textFieldProvUpdateMaxDelay == null) {
      // Free-text field, 35 pixels wide, for the delay in minutes; changeProvisioning parses it as
      // an unsigned decimal integer.
      textFieldProvUpdateMaxDelay = new GuiUtilTextField(panelProvisioningButtonBar.utilChangeHandler);
      textFieldProvUpdateMaxDelay.setBounds(235, 85, 35, 18);
    }
    return textFieldProvUpdateMaxDelay;
  }

  private GuiUtilCheckBox getCheckBoxProvUpdateAutoSwCheck() {
    if (checkBoxProvUpdateAutoSwCheck == null) {
      checkBoxProvUpdateAutoSwCheck = new GuiUtilCheckBox(panelProvisioningButtonBar.utilChangeHandler, 635, 25);
    }
    return checkBoxProvUpdateAutoSwCheck;
  }

  private GuiUtilTextFieldTime.GuiUtilTextFieldHour getTextFieldProvUpdateTriggerHourCalculated() {
    if (textFieldProvUpdateTriggerHourCalculated == null) {
      // Built without a change handler, unlike the editable hour field; it only displays the
      // hourCalculated value from the server.
      textFieldProvUpdateTriggerHourCalculated = (new GuiUtilTextFieldTime()).new GuiUtilTextFieldHour(640, 55);
    }
    return textFieldProvUpdateTriggerHourCalculated;
  }

  private GuiUtilTextFieldTime.GuiUtilTextFieldMinute getTextFieldProvUpdateTriggerMinuteCalculated() {
    if (textFieldProvUpdateTriggerMinuteCalculated == null) {
      textFieldProvUpdateTriggerMinuteCalculated = (new GuiUtilTextFieldTime()).new GuiUtilTextFieldMinute(675, 55);
    }
    return textFieldProvUpdateTriggerMinuteCalculated;
  }

  //-------------------------------------------------------------------------------------------------------
  // Tab CERTIFICATE SERVER
  //-------------------------------------------------------------------------------------------------------
  private SystemUtilCertificateServer getTabCertificateServer() {
    if (tabCertificateServer == null) {
      // The certificate server tab gets its own data item key and the shared tabbed pane, and it
      // handles that item's data.
      tabCertificateServer = new SystemUtilCertificateServer(CommonDataHandler.CommonDataItemEnum.SecurePROVCertificateServer, commonDataHandler, tabbedPaneSysSet, isEditable);
    }
    return tabCertificateServer;
  }

  //-------------------------------------------------------------------------------------------------------
  // Change methods
  //-------------------------------------------------------------------------------------------------------
  private void changeProvisioning() {
    // Every check runs even after an earlier one has failed, and nothing is sent unless all pass.
    // For example, a valid URL with an unparsable delay gives maxDelay -1, valid becomes false,
    // and neither the URL nor the trigger is committed.
    boolean valid = true;

    // Change Configuration URLs
    // Gather data
    CommonDataHandler.UrlClass url;
    // A null result counts as invalid URL input; the SSL options are then not copied, and the
    // trigger fields are still parsed.
    url = panelConfigUrl.getUrl();
    if (url == null) {
      valid = false;
    }
    else {
      // The SSL options are stored on the same UrlClass as the URL, so the Configuration URL
      // commit carries them together.
      url.sslMethod = (OmiMessage.SslMethodType) comboBoxUrlSslType.getSelectedItem();
      url.validateCert = checkboxValidateCerts.isSelected();
      url.validateExpires = checkboxValidateExpires.isSelected();
      url.validateHostName = checkboxValidateHostName.isSelected();
      url.allowNonConfTrustCerts = checkboxAllowNonConfTrustCerts.isSelected();
      url.importCerts = checkboxImportCerts.isSelected();
    }

    // Change Provisioning Update Trigger
    // Gather data
    CommonDataHandler.SystemProvUpdTrigClass sputc;
    sputc = new CommonDataHandler.SystemProvUpdTrigClass();
    sputc.enable = checkBoxProvUpdateTriggerActive.isSelected();

    // -1 is the failure value from the parsing tools, so each field is tested against it
    // separately.
    sputc.hour = toolsSystem.getHourFromTextField(textFieldProvUpdateTriggerHour, UtilLocale.getString("TXT_HOUR"));
    if (sputc.hour == -1) {
      valid = false;
    }

    sputc.min = toolsSystem.getMinuteFromTextField(textFieldProvUpdateTriggerMinute, UtilLocale.getString("TXT_MINUTE"));
    if (sputc.min == -1) {
      valid = false;
    }

    sputc.maxDelay = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldProvUpdateMaxDelay, UtilLocale.getString("TXT_MAXIMUM_DELAY"));
    if (sputc.maxDelay == -1) {
      valid = false;
    }

    sputc.autoSoftwareCheck = checkBoxProvUpdateAutoSwCheck.isSelected();

    if (valid) {
      // The URL is set and committed before the trigger, each as its own commit to the handler.
      UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Setting " + CommonDataHandler.CommonDataItemEnum.ConfigUrl);
      commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.ConfigUrl, url);
      commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.ConfigUrl);
      UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Setting " + CommonDataHandler.CommonDataItemEnum.SystemProvUpdTrig);
      commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.SystemProvUpdTrig, sputc);
      commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.SystemProvUpdTrig);
    }
    else {
      // Re-arms the bar that the OK listener deactivated, so the user can correct the input and
      // press OK again.
      panelProvisioningButtonBar.utilChangeHandler.activateOnError();
    }
  }

  private void changeSystemCredentials() {
    boolean valid = true;

    // Change System Credentials
    // Gather data
    CommonDataHandler.SystemCredentialsClass scc;
    scc = new CommonDataHandler.SystemCredentialsClass();
    scc.username = textFieldSysCredUserName.getText();
    // A password is sent only when at least one password field was edited; otherwise scc.password
    // stays null and the user name is sent alone.
    if (passwordFieldSysCredPassword.isChanged() || passwordFieldSysCredPasswordConfirm.isChanged()) {
      String password = new String(passwordFieldSysCredPassword.getPassword());
      String passwordConfirm = new String(passwordFieldSysCredPasswordConfirm.getPassword());
      // Both fields must be edited and equal. For example, editing only the first field gives
      // isChanged true and false, so the check fails, both fields are marked and reset, and
      // nothing is committed.
      if (!passwordFieldSysCredPassword.isChanged() || !passwordFieldSysCredPasswordConfirm.isChanged() || !password.equals(passwordConfirm)) {
        GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));
        utilErrorCompSystemCredentials.markComponent(passwordFieldSysCredPassword);
        utilErrorCompSystemCredentials.markComponent(passwordFieldSysCredPasswordConfirm);
        // reset changed status
        passwordFieldSysCredPassword.setInitial();
        passwordFieldSysCredPasswordConfirm.setInitial();
        valid = false;
      }
      else {
        scc.password = password;
      }
    }
    else {
      scc.password = null;
    }

    if (valid) {
      UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Setting " + CommonDataHandler.CommonDataItemEnum.SystemCredentials);
      commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.SystemCredentials, scc);
      commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.SystemCredentials);
    }
    else {
      panelSystemCredentialsButtonBar.utilChangeHandler.activateOnError();
    }
  }

  //-------------------------------------------------------------------------------------------------------
  // Common Data Notification Handler
  //-------------------------------------------------------------------------------------------------------
  private String commonDataErrorNotificationHandler(DataNotificationEnum dne, CommonDataHandler.CommonDataItemEnum cdie, OmiMessage message, UtilErrorComp comp) {
    // Reads the error code, the bad attribute name, the maximum length and the free info text from
    // the server's error reply; any of them may be null.
    String errCode = message.getAttribVal(OmiMessage.attribIds.errCode.name());
    String attrib = message.getAttribVal(OmiMessage.attribIds.bad.name());
    String maxLen = message.getAttribVal(OmiMessage.attribIds.maxLen.name());
    String info = message.getAttribVal(OmiMessage.attribIds.info.name());

    // Handling runs only in editable mode and only when an error code is present; otherwise the
    // method returns null without showing anything.
    if (isEditable && (errCode != null)) {
      UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "Common data error notification: " + dne.toString()
                                                + ",item=" + cdie + ",errCode=" + errCode
                                                + ",bad=" + attrib + ",maxLen=" + maxLen);
      if (info != null) {
        UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "   info=" + info);
      }

      OmiMessage.errorCodes error;
      try {
        // An error code that is not a constant of OmiMessage.errorCodes is logged, and the user
        // then sees the generic unknown-error text instead of a specific message.
        error = OmiMessage.errorCodes.valueOf(errCode);
      }
      catch (IllegalArgumentException e) {
        error = null;
        UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "Common data error notification: Unknown errorCode=" + errCode);
      }

      // When the bad attribute is text, info can name which boot text failed; the attribute is
      // then replaced by that element name so the label and field lookups below use it.
      if ((info != null) && OmiMessage.attribIds.text.name().equals(attrib)) {
        if (info.contains(OmiMessage.elemIds.bootTextHeadline.name())) {
          attrib = OmiMessage.elemIds.bootTextHeadline.name();
        }
        else if (info.contains(OmiMessage.elemIds.bootTextStartup.name())) {
          attrib = OmiMessage.elemIds.bootTextStartup.name();
        }
      }

      String elementDesignation = null;
      if (attrib != null) {
        // The label text found in the error map is put into the error message; it stays null when
        // the attribute is not registered.
        elementDesignation = comp.getLabelText(attrib);
      }
      if (error != null) {
        GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(error, elementDesignation, maxLen));
      }
      else {
        GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
      }

      JComponent field = null;
      if (attrib != null) {
        // A timeout is reported to the console but marks no field, and null is returned so callers
        // do no extra marking.
        if (attrib.equals(OmiMessage.attribIds.timeout.name())) {
          return null;
        }
        // Marks the registered field and re-arms the button bar registered with it, if any. For
        // example, bad=hour marks the hour field and re-arms the Provisioning bar, and "hour" is
        // returned.
        field = comp.getField(attrib);

        if (field != null) {
          comp.markComponent(field);
        }

        GuiUtilButtonBar buttonBar = comp.getButtonBar(attrib);

        if (buttonBar != null) {
          buttonBar.utilChangeHandler.activateOnError();
        }
      }
      else {
        return null;
      }

      // The returned attribute name lets callers mark extra fields, such as confirmation fields,
      // that the map alone does not cover.
      return attrib;
    }

    return null;
  }

  public void processCommonDataErrorNotification(DataNotificationEnum dne, CommonDataHandler.CommonDataItemEnum cdie, OmiMessage message) {
    // Errors for the certificate server item get no handling here.
    if (cdie == CommonDataHandler.CommonDataItemEnum.SecurePROVCertificateServer) {
      return;
    }
    String errorAttrib;
    errorAttrib = commonDataErrorNotificationHandler(dne, cdie, message, utilErrorComp);
    if (errorAttrib != null) {
      // The URL panel's password error arrives as the element name url joined with password, so
      // the confirmation field of the URL panel is marked as well.
      if (errorAttrib.equals(OmiMessage.elemIds.url.name() + OmiMessage.URLType.password.name())) {
        utilErrorComp.markComponent(panelConfigUrl.passwordFieldUrlPasswordConfirm);
      }

      // Private key password errors mark the key panel's confirmation field and re-arm that
      // panel's own button bar. The panel is null-checked because it exists only in editable mode.
      if (errorAttrib.equals(OmiMessage.URLType.privateKeyPassword.name()) && (panelProvKeyPassword != null)) {
        utilErrorComp.markComponent(panelProvKeyPassword.passwordFieldConfirm);
        panelProvKeyPassword.activateOnError();
      }
    }
  }

  public void processCommonDataNotification(DataNotificationEnum dne, CommonDataHandler.CommonDataItemEnum cdie) {
    // Each case reads its item from the handler; DataNotAvaillableException is only logged,
    // leaving the fields as they were.
    UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "Common data notification: " + dne.toString() + "," + cdie.toString());

    switch (cdie) {
      case ConfigUrl:
      try {
        CommonDataHandler.UrlClass data = (CommonDataHandler.UrlClass) commonDataHandler.getData(CommonDataHandler.CommonDataItemEnum.ConfigUrl);
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.ConfigUrl.name());

        // A null value leaves the switch at once, so neither the URL panel nor the certificate
        // counts are touched.
        if (data == null) {
          break;
        }

        if (panelConfigUrl != null) {
          // Each Boolean option is applied only when it is non-null, so options the server left
          // out keep their current state.
          panelConfigUrl.setUrl(data);
          if (data.sslMethod != null) {
            // The combo box listener is muted around the programmatic selection so that loading
            // server data does not arm the Provisioning bar.
            changeHandlerEnable = false;
            comboBoxUrlSslType.setSelectedItem(data.sslMethod);
            changeHandlerEnable = true;
          }
          if (data.validateCert != null) {
            checkboxValidateCerts.setSelected(data.validateCert);
          }
          if (data.validateExpires != null) {
            checkboxValidateExpires.setSelected(data.validateExpires);
          }
          if (data.validateHostName != null) {
            checkboxValidateHostName.setSelected(data.validateHostName);
          }
          if (data.allowNonConfTrustCerts != null) {
            checkboxAllowNonConfTrustCerts.setSelected(data.allowNonConfTrustCerts);
          }
          if (data.importCerts != null) {
            // Applies the same rule as the allow-untrusted listener to loaded values. Import takes
            // the server value while allowNonConfTrustCerts is true, and is enabled then only in
            // config mode. Otherwise it is disabled and unticked whatever the server sent.
            if ((data.allowNonConfTrustCerts != null) && data.allowNonConfTrustCerts) {
              checkboxImportCerts.setEnabled(guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG);
              checkboxImportCerts.setSelected(data.importCerts);
            }
            else {
              checkboxImportCerts.setEnabled(false);
              checkboxImportCerts.setSelected(false);
            }
          }
          // A ConfigUrl notification resets both private key password fields, which also clears
          // them after a successful key password change.
          if (isEditable && (panelProvKeyPassword != null)) {
            panelProvKeyPassword.passwordField.setInitial();
            panelProvKeyPassword.passwordFieldConfirm.setInitial();
          }
        }
        // Missing counts default to 0. For example, three trusted certificates with no local or
        // private key counts gives setCertValues(3, 0, 0).
        if (panelCertsKey != null) {
          int nTrusted = 0;
          int nLocal = 0;
          int nPrivate = 0;
          if (data.nTrustedCertificates != null) {
            nTrusted = data.nTrustedCertificates.intValue();
          }
          if (data.nLocalCertificates != null) {
            nLocal = data.nLocalCertificates.intValue();
          }
          if (data.nPrivateKeys != null) {
            nPrivate = data.nPrivateKeys.intValue();
          }
          panelCertsKey.setCertValues(nTrusted, nLocal, nPrivate);
        }
      }
      catch (CommonDataHandler.DataNotAvaillableException e) {
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.ConfigUrl.name() + " failed");
      }
      break;

      case UsedConfigUrl:
      try {
        // Unlike ConfigUrl, the null check here comes before the log line.
        CommonDataHandler.UrlClass data = (CommonDataHandler.UrlClass) commonDataHandler.getData(CommonDataHandler.CommonDataItemEnum.UsedConfigUrl);
        if (data == null) {
          break;
        }
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.UsedConfigUrl.name());
        // Both panels exist only in read-only mode, so in editable mode this case reads the data
        // but changes nothing.
        if (panelUsedConfigUrl != null) {
          panelUsedConfigUrl.setUrl(data);
        }
        if (panelUsedConfigSSLSettings != null) {
          if (data.sslMethod != null) {
            comboBoxUsedConfigUrlSslType.setSelectedItem(data.sslMethod);
          }
          if (data.validateCert != null) {
            checkboxUsedConfigValidateCerts.setSelected(data.validateCert);
          }
          if (data.validateExpires != null) {
            checkboxUsedConfigValidateExpires.setSelected(data.validateExpires);
          }
          if (data.validateHostName != null) {
            checkboxUsedConfigValidateHostName.setSelected(data.validateHostName);
          }
          if (data.allowNonConfTrustCerts != null) {
            checkboxUsedConfigAllowNonConfTrustCerts.setSelected(data.allowNonConfTrustCerts);
          }
          if (data.importCerts != null) {
            checkboxUsedConfigImportCerts.setSelected(data.importCerts);
          }
        }
      }
      catch (CommonDataHandler.DataNotAvaillableException e) {
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.UsedConfigUrl.name() + " failed");
      }
      break;

      case SystemProvUpdTrig:
      try {
        CommonDataHandler.SystemProvUpdTrigClass data = (CommonDataHandler.SystemProvUpdTrigClass) commonDataHandler.getData(CommonDataHandler.CommonDataItemEnum.SystemProvUpdTrig);
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.SystemProvUpdTrig.name());

        // Goes through the getters, which create any field not yet built, instead of checking for
        // null. maxDelay is written as decimal text with String.valueOf.
        getCheckBoxProvUpdateTriggerActive().setSelected(data.enable);
        getTextFieldProvUpdateTriggerHour().setVal(data.hour);
        getTextFieldProvUpdateTriggerMinute().setVal(data.min);
        getTextFieldProvUpdateMaxDelay().setText(String.valueOf(data.maxDelay));
        getCheckBoxProvUpdateAutoSwCheck().setSelected(data.autoSoftwareCheck);
        // The calculated time comes from the server and is written only to the display fields
        // built without a change handler.
        getTextFieldProvUpdateTriggerHourCalculated().setVal(data.hourCalculated);
        getTextFieldProvUpdateTriggerMinuteCalculated().setVal(data.minCalculated);
      }
      catch (CommonDataHandler.DataNotAvaillableException e) {
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.SystemProvUpdTrig.name() + " failed");
      }
      break;

      case SecurePROVCertificateServer:
      // Only editable mode reacts. The server's url.enable flag is passed on as the disabled
      // argument, so an enabled certificate server disables the delete and import controls.
      if (isEditable) {
        try {
          CommonDataHandler.CertificateServer server = (CommonDataHandler.CertificateServer) commonDataHandler.getData(CommonDataHandler.CommonDataItemEnum.SecurePROVCertificateServer);
          updateProvCertificatePanel(server.url.enable);
        }
        catch (CommonDataHandler.DataNotAvaillableException e) {
          UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.SecurePROVCertificateServer.name() + " failed");
        }
      }
      break;

      default:
      break;
    }
  }

  public void componentActivated(Component component) {
    if (isEditable) {
    }
  }

  public void componentDeactivated() {
  }

  //-------------------------------------------------------------------------------------------------------
  // Inner Class
  //-------------------------------------------------------------------------------------------------------
  class PrivateKeyInputPanel extends RalvinixPanel {
    private final static long serialVersionUID = 1L;
    private ChangePrivateKeyInterface changeHandler;
    private GuiUtilButtonBar buttonBar = null;
    public GuiUtilPasswordFieldNew passwordField = null;
    public GuiUtilPasswordFieldNew passwordFieldConfirm = null;
    private UtilErrorComp errorComp = null;

    public PrivateKeyInputPanel(ChangePrivateKeyInterface changeHandler, UtilErrorComp errorComp) {
      // The change handler receives the confirmed password; errorComp is the shared provisioning
      // error map where both fields are registered.
      this.changeHandler = changeHandler;
      this.errorComp = errorComp;
      this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

      TitledBorder border = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(RalvinixCommon.RalvinixColorBorderTitled), UtilLocale.getString("TXT_PRIVATE_KEY_PASSWORD"));
      border.setTitleFont(RalvinixCommon.RalvinixFontTitledBorder);
      setBorder(border);

      // Preferred, maximum and minimum sizes are all 780 by 150, so BoxLayout gives the panel
      // exactly that size.
      setPreferredSize(new Dimension(780, 150));
      setMaximumSize(new Dimension(780, 150));
      setMinimumSize(new Dimension(780, 150));
      setAlignmentX(Component.LEFT_ALIGNMENT);

      RalvinixPanel panel1 = new RalvinixPanel();
      // A null layout lets addToPanel place the elements at the pixel positions given to
      // GuiElement.
      panel1.setLayout(null);
      panel1.setPreferredSize(new Dimension(760, 70));
      panel1.setMaximumSize(new Dimension(760, 70));
      panel1.setMinimumSize(new Dimension(760, 70));
      panel1.setAlignmentX(Component.LEFT_ALIGNMENT);

      buttonBar = new GuiUtilButtonBar(tabbedPaneWidth, tabbedPaneSysSet);
      // Set Ok Button Action Listener
      buttonBar.buttonOK.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          // Deactivating and clearing the marks first lets a failed check re-arm the bar and mark
          // only the current failure.
          buttonBar.utilChangeHandler.deactivate();
          PrivateKeyInputPanel.this.errorComp.clearComponents();

          String password = new String(passwordField.getPassword());
          String passwordConfirm = new String(passwordFieldConfirm.getPassword());

          //check for valid password
          if (!(passwordField.isChanged() && passwordFieldConfirm.isChanged()) || !password.equals(passwordConfirm)) {
            GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));
            PrivateKeyInputPanel.this.errorComp.markComponent(passwordField);
            PrivateKeyInputPanel.this.errorComp.markComponent(passwordFieldConfirm);
            // reset changed status
            passwordField.setInitial();
            passwordFieldConfirm.setInitial();
            buttonBar.utilChangeHandler.activateOnError();
            return;
          }

          // execute Action
          if (PrivateKeyInputPanel.this.changeHandler != null) {
            PrivateKeyInputPanel.this.changeHandler.changePrivateKey(password);
          }
        }
      });

      // Set Cancel Button Action Listener
      buttonBar.buttonCancel.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          buttonBar.utilChangeHandler.deactivate();
          // Cancel has nothing to reload from the server; it only resets both fields and clears
          // their error marks.
          passwordField.setInitial();
          passwordFieldConfirm.setInitial();
          PrivateKeyInputPanel.this.errorComp.clearComponents();
        }
      });

      // Set ChangeHandler
      GuiUtilElementCollection.setChangeHandler(buttonBar.utilChangeHandler);

      // elements
      String text;
      text = UtilLocale.getString("TXT_PRIVATE_KEY_PASSWORD");
      // Label at x 20, 180 wide, and password field at x 205, 240 wide; yDist 15 sets the first
      // row's vertical distance.
      GuiUtilElementCollection.GuiElement elemPassword = new GuiUtilElementCollection.GuiElement(text, 20, 180, GuiUtilPasswordFieldNew.class, 205, 240);
      elemPassword.yDist = 15;
      passwordField = elemPassword.getPasswordField();

      text = UtilLocale.getString("TXT_PASSWORD_CONFIRMATION");
      GuiUtilElementCollection.GuiElement elemPasswordConfirm = new GuiUtilElementCollection.GuiElement(text, 20, 180, GuiUtilPasswordFieldNew.class, 205, 240);
      passwordFieldConfirm = elemPasswordConfirm.getPasswordField();

      GuiUtilElementCollection elementCollection = new GuiUtilElementCollection();
      elementCollection.addElement(elemPassword);
      elementCollection.addElement(elemPasswordConfirm);

      elementCollection.addToPanel(panel1);

      // privateKeyPassword is the server attribute name and pkwc a local key for the confirmation
      // field. Both are registered without a button bar, and processCommonDataErrorNotification
      // calls activateOnError for this panel directly.
      this.errorComp.put(OmiMessage.URLType.privateKeyPassword.name(), elemPassword.label, elemPassword.elem);
      this.errorComp.put("pkwc", elemPasswordConfirm.label, elemPasswordConfirm.elem);

      this.add(panel1);
      this.add(buttonBar);
    }

    /**
     * Re-arms this panel's OK/Cancel bar after a server error; both the bar and its change handler
     * are null-checked first.
     */
    public void activateOnError() {
      if ((buttonBar != null) && (buttonBar.utilChangeHandler != null)) {
        buttonBar.utilChangeHandler.activateOnError();
      }
    }
  };

  /**
   * Callback used by PrivateKeyInputPanel; it is called with the password only after both fields
   * were edited and match.
   */
  interface ChangePrivateKeyInterface {
    void changePrivateKey(String password);
  }
}
