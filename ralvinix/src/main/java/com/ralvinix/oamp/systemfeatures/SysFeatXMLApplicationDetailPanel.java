/*
 * Swing detail form that shows one XML application record (enable flag, name, and a URL made of
 * protocol, host, port, user name, password and path) and turns the form back into a record. The
 * owning main panel builds it, then calls setXMLApplicationDetailData with a record to edit or
 * with null to start a new one. The OK button sends control back to the main panel's change or
 * create method, and getXMLApplicationDetailData rebuilds the record, returning null when port or
 * password input fails. The navigation panel type picks between config mode (editable, change
 * tracking, OK button, error-field registration) and a read-only view with only Cancel. The panel
 * must sit inside a root pane before setXMLApplicationDetailData runs, because that method calls
 * getRootPane().
 */
package com.ralvinix.oamp.systemfeatures;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilDetailPanel;
import com.ralvinix.oamp.guiutil.GuiUtilPasswordFieldNew;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilMisc;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.XMLApplicationHandler;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SysFeatXMLApplicationDetailPanel extends GuiUtilDetailPanel
{
  private static final long serialVersionUID = 1L;
  /**
   * Created only in config mode and shared by every input widget; in view mode it stays null and
   * the widgets are built with a null handler.
   */
  private GuiUtilChangeHandler        utilChangeHandler         = null;
  /**
   * Working record that the form edits; null means create mode until getXMLApplicationDetailData
   * builds a fresh one.
   */
  private XMLApplicationHandler.XMLApplRec  
                                      xmlApplRec                = null;  
  private GuiMain.GuiNavPanelTypeEnum guiNavPanelType           = null;
  private SysFeatXMLApplicationMainPanel
                                      xmlApplicationMainPanel   = null;
  private UtilErrorComp               utilErrorComp             = null;  
  /**
   * Id of the record on display, or -1 while a new record is being entered.
   */
  private int selectedXMLApplication                            = -1;
  // GUI
  private RalvinixButton                buttonOK                  = null;
  private RalvinixButton                buttonCancel              = null;
  private RalvinixPanel                 tabGeneral                = null;
  private RalvinixLabel                 labelActive               = null;
  private GuiUtilCheckBox             checkBoxActive            = null;
  private RalvinixLabel                 labelName                 = null;
  private GuiUtilTextField            textFieldName             = null;
  private RalvinixLabel                 labelProtocol             = null;
  private GuiUtilComboBox             comboBoxProtocol          = null;
  private RalvinixLabel                 labelServer               = null;
  private GuiUtilTextField            textFieldServer           = null;
  private RalvinixLabel                 labelUserName             = null;
  private GuiUtilTextField            textFieldUserName         = null;
  private RalvinixLabel                 labelPassword             = null;
  private GuiUtilPasswordFieldNew     passwordFieldPassword     = null;
  private RalvinixLabel                 labelPasswordConfirm      = null;
  private GuiUtilPasswordFieldNew     passwordFieldPasswordConfirm
                                                                = null;  
  private RalvinixLabel                 labelPath                 = null;
  private GuiUtilTextField            textFieldPath             = null;
  
  /**
   * Cleared in initialize before the tab and the Cancel button are built, because both read it
   * while laying out and wiring their listeners.
   */
  private boolean                     isConfig                  = true; 
  
  private GuiUtilTextField            textFieldUrlPort          = null;  
  private GuiUtilCheckBox             checkBoxDefaultPort       = null;  
  private enum ActionModeEnum { CREATE, CHANGE };
  /**
   * Set by setXMLApplicationDetailData; if OK fires before that call the value is null, which the
   * OK handler treats as create.
   */
  private ActionModeEnum actionMode;

  public SysFeatXMLApplicationDetailPanel(SysFeatXMLApplicationMainPanel mainPanel, 
    GuiMain.GuiNavPanelTypeEnum navPanelType, UtilErrorComp errorComp)
  {
    super(285, 210);
    xmlApplicationMainPanel = mainPanel;
    guiNavPanelType = navPanelType;
    utilErrorComp = errorComp;
    initialize();
  }
  
  private void initialize()
  {
    if (guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG)
    {
      // The handler must exist before getTabGeneral runs so every field built there is tied to it;
      // the OK button is only added in config mode.
      utilChangeHandler = new GuiUtilChangeHandler(getButtonOK(), 
        getButtonCancel(), false);
      panelButtonBar.add(getButtonOK());
    }
    else
    {
      // Without a change handler or OK button the panel stays read-only.
      isConfig = false;
    }
    panelTabbed.addTab(UtilLocale.getString("TXT_GENERAL"), getTabGeneral());
    panelButtonBar.add(getButtonCancel());
  }
  
  private GuiUtilCheckBox getCheckBoxActive()
  {
    if (checkBoxActive == null)
    {
      checkBoxActive = new GuiUtilCheckBox(utilChangeHandler, 165, 15);
    }
    return checkBoxActive;
  }  
  
  private GuiUtilTextField getTextFieldName()
  {
    if (textFieldName == null)
    {
      textFieldName = new GuiUtilTextField(utilChangeHandler);
      textFieldName.setBounds(170, 45, 240, 18);
    }
    return textFieldName;
  }  
  
  private GuiUtilComboBox getComboBoxProtocol()
  {
    if (comboBoxProtocol == null)
    {
      comboBoxProtocol = new GuiUtilComboBox(utilChangeHandler);
      comboBoxProtocol.setBounds(170, 75, 90, 20);
      // Only protocols whose isValid check passes are listed; the new-record path selects index 0,
      // so at least one must be valid.
      if (OmiMessage.ProtType.HTTP.isValid())
      {
        comboBoxProtocol.addItem(OmiMessage.ProtType.HTTP);
      }
      if (OmiMessage.ProtType.HTTPS.isValid())
      {
        comboBoxProtocol.addItem(OmiMessage.ProtType.HTTPS);
      }
      // The listener is switched on only after the items are in, in the same way
      // setXMLApplicationDetailData switches it off around its own setSelectedItem call.
      comboBoxProtocol.activateActionListener();
    }
    return comboBoxProtocol;
  }
  
  private GuiUtilTextField getTextFieldServer()
  {
    if (textFieldServer == null)
    {
      textFieldServer = new GuiUtilTextField(utilChangeHandler);
      textFieldServer.setBounds(170, 135, 400, 18);
    }
    return textFieldServer;
  }  
  
  private GuiUtilTextField getTextFieldUserName()
  {
    if (textFieldUserName == null)
    {
      textFieldUserName = new GuiUtilTextField(utilChangeHandler);
      textFieldUserName.setBounds(170, 165, 240, 18);
    }
    return textFieldUserName;
  }     
  
  private GuiUtilPasswordFieldNew getPasswordFieldPassword()
  {
    if (passwordFieldPassword == null)
    {
      passwordFieldPassword = new GuiUtilPasswordFieldNew(utilChangeHandler);
      passwordFieldPassword.setBounds(170, 195, 240, 18);
    }
    return passwordFieldPassword;
  }  
  
  private GuiUtilPasswordFieldNew getPasswordFieldPasswordConfirm()
  {
    if (passwordFieldPasswordConfirm == null)
    {
      passwordFieldPasswordConfirm = 
        new GuiUtilPasswordFieldNew(utilChangeHandler);
      passwordFieldPasswordConfirm.setBounds(170, 225, 240, 18);
    }
    return passwordFieldPasswordConfirm;
  }    
  
  private GuiUtilTextField getTextFieldPath()
  {
    if (textFieldPath == null)
    {
      textFieldPath = new GuiUtilTextField(utilChangeHandler);
      textFieldPath.setBounds(170, 255, 400, 18);
    }
    return textFieldPath;
  } 
  
  private RalvinixButton getButtonOK()
  {
    if (buttonOK == null)
    {
      buttonOK = new RalvinixButton();
      buttonOK.setBounds(70, 15, 90, 25);
      buttonOK.setText(UtilLocale.getString("TXT_OK"));
      // Starts disabled; in config mode the button is handed to the change handler at
      // construction.
      buttonOK.setEnabled(false);
      buttonOK.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          // Change tracking and error marks are reset before routing to the main panel, with
          // actionMode choosing change for a loaded record and create for a new one.
          utilChangeHandler.deactivate();
          utilErrorComp.clearComponents();
          if (actionMode == ActionModeEnum.CHANGE)
          {
            xmlApplicationMainPanel.changeXMLApplication();
          }
          else
          {
            xmlApplicationMainPanel.createXMLApplication();
          }
        }
      });
    }
    return buttonOK;
  }
  
  private RalvinixButton getButtonCancel()
  {
    if (buttonCancel == null)
    {
      buttonCancel = new RalvinixButton();
      // With OK beside it the Cancel button sits at x 230; alone in view mode it moves to x 150.
      if (isConfig)
      {
        buttonCancel.setBounds(230, 15, 90, 25);
      }
      else
      {
        buttonCancel.setBounds(150, 15, 90, 25);
      }
      buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));
      buttonCancel.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          // Only config mode has a change handler, so view mode skips the deactivate call, which
          // would otherwise hit a null reference.
          if (isConfig)
          {
            utilChangeHandler.deactivate();
          }
          xmlApplicationMainPanel.removeXMLApplicationDetailPanel();
        }
      });
    }
    return buttonCancel;
  }  
  
  private RalvinixPanel getTabGeneral()
  {
    if (tabGeneral == null)
    {
      labelActive = new RalvinixLabel();
      labelActive.setBounds(30, 15, 120, 16);
      labelActive.setText(UtilLocale.getString("TXT_ACTIVE"));

      labelName = new RalvinixLabel();
      labelName.setBounds(30, 45, 120, 16);
      labelName.setText(UtilLocale.getString("TXT_NAME"));
      
      labelProtocol = new RalvinixLabel();
      labelProtocol.setBounds(30, 75, 120, 16);
      labelProtocol.setText(UtilLocale.getString("TXT_PROTOCOL"));      
      
      RalvinixLabel labelPort = new RalvinixLabel();
      labelPort.setBounds(30, 105, 120, 16);
      labelPort.setText(UtilLocale.getString("TXT_PORT"));
      // In view mode the port field is built without a change handler, matching the null handler
      // used by the other widgets.
      if (isConfig)
      {
        textFieldUrlPort = new GuiUtilTextField(utilChangeHandler);
      }
      else
      {
        textFieldUrlPort = new GuiUtilTextField();
      }
      textFieldUrlPort.setBounds(170, 105, 70, 18);

      RalvinixLabel labelDefaultPort = new RalvinixLabel();
      labelDefaultPort.setBounds(250, 105, 145, 16);
      labelDefaultPort.setText(UtilLocale.getString("TXT_USE_DEFAULT_PORT"));
      labelDefaultPort.setHorizontalAlignment(SwingConstants.RIGHT);      
      checkBoxDefaultPort = new GuiUtilCheckBox(utilChangeHandler, 395, 102);      
      if (isConfig)
      {
        // In config mode ticking "default port" empties and disables the port field, and unticking
        // re-enables it; view mode gets no listener because the whole tab is disabled.
        checkBoxDefaultPort.addChangeListener(new ChangeListener()
        {
          public void stateChanged(ChangeEvent event)
          {
            if (checkBoxDefaultPort.isSelected())
            {
              textFieldUrlPort.setText("");
              textFieldUrlPort.setEnabled(false);
            }
            else
            {
              textFieldUrlPort.setEnabled(true);
            }
          }
        });
      }        
      
      labelServer = new RalvinixLabel();
      labelServer.setBounds(30, 135, 120, 16);
      labelServer.setText(UtilLocale.getString("TXT_SERVER"));

      labelUserName = new RalvinixLabel();
      labelUserName.setBounds(30, 165, 120, 16);
      labelUserName.setText(UtilLocale.getString("TXT_USER_NAME"));       
      
      labelPassword = new RalvinixLabel();
      labelPassword.setBounds(30, 195, 120, 16);
      labelPassword.setText(UtilLocale.getString("TXT_PASSWORD"));         
      
      labelPasswordConfirm = new RalvinixLabel();
      labelPasswordConfirm.setBounds(30, 225, 120, 32);
      // The html wrapper lets the long localized text wrap inside the 32-pixel-high label.
      labelPasswordConfirm.setText("<html>" + UtilLocale.getString("TXT_PASSWORD_CONFIRMATION") + "</html>");  
      
      labelPath = new RalvinixLabel();
      labelPath.setBounds(30, 255, 120, 32);
      labelPath.setText("<html>" + UtilLocale.getString("TXT_PATH_AND_PARAMETERS") + "</html>");       
      
      tabGeneral = new RalvinixPanel();
      tabGeneral.setLayout(null);
      tabGeneral.add(labelActive);
      tabGeneral.add(getCheckBoxActive());
      tabGeneral.add(labelName);
      tabGeneral.add(getTextFieldName());    
      tabGeneral.add(labelProtocol);
      tabGeneral.add(getComboBoxProtocol()); 
      tabGeneral.add(labelPort);  
      tabGeneral.add(labelDefaultPort);  
      tabGeneral.add(checkBoxDefaultPort);  
      tabGeneral.add(textFieldUrlPort);
      tabGeneral.add(labelServer);      
      tabGeneral.add(getTextFieldServer()); 
      tabGeneral.add(labelUserName);      
      tabGeneral.add(getTextFieldUserName());  
      tabGeneral.add(labelPassword);
      tabGeneral.add(getPasswordFieldPassword());
      tabGeneral.add(labelPasswordConfirm);
      tabGeneral.add(getPasswordFieldPasswordConfirm());
      tabGeneral.add(labelPath);
      tabGeneral.add(getTextFieldPath());
      
      if (isConfig)
      {
        // Registers message keys against their label and field so markErrorComponent and
        // getErrorLabelText can look them up; the confirm password field has no key and is marked
        // explicitly in markErrorComponent.
        utilErrorComp.put(OmiMessage.XMLApplicationType.name.toString(), labelName, textFieldName);
        utilErrorComp.put(OmiMessage.URLType.port.toString(), labelPort, textFieldUrlPort);  
        utilErrorComp.put(OmiMessage.URLType.host.toString(), labelServer, textFieldServer);
        utilErrorComp.put(OmiMessage.URLType.username.toString(), labelUserName, textFieldUserName);  
  
        utilErrorComp.put(OmiMessage.URLType.password.toString(), labelPassword, passwordFieldPassword);    
        utilErrorComp.put(OmiMessage.URLType.path.toString(), labelPath, textFieldPath);
      }
      else
      {
        // View mode disables every component on the tab after it is filled in.
        UtilSetPanelEditable.setDisabled(tabGeneral);
      }
    }
    return tabGeneral;
  }     
  
  /**
   * Fills the form from a record (change mode) or clears it for a new record (create mode), sets
   * which fields are editable, and primes the root pane's default button.
   */
  public void setXMLApplicationDetailData(XMLApplicationHandler.XMLApplRec xmlApplicationRec)
  {
    if (xmlApplicationRec != null)
    {
      // The clone becomes the working record that getXMLApplicationDetailData later writes the
      // form values into.
      xmlApplRec = xmlApplicationRec.clone();
      selectedXMLApplication = xmlApplRec.id;

      labelHeaderBar.setText(UtilLocale.getString("TXT_XML_APPLICATION") 
        + " #" + xmlApplRec.id);
      checkBoxActive.setSelected(xmlApplRec.enable);
      textFieldName.setText(xmlApplRec.name);
      if (isConfig)
      {
        checkBoxActive.requestFocusInWindow();
      }
      // The selection is set with the combo box's action listener switched off and switched back
      // on afterwards.
      comboBoxProtocol.deactivateActionListener();
      comboBoxProtocol.setSelectedItem(xmlApplRec.url.protocol);
      comboBoxProtocol.activateActionListener();
      textFieldServer.setText(xmlApplRec.url.host);
      textFieldUserName.setText(xmlApplRec.url.username);        
      textFieldPath.setText(xmlApplRec.url.path);
      // Port null or 0 shows an empty field with "default port" ticked; any other value, for
      // example 8080, shows "8080" with the box unticked.
      if (xmlApplRec.url.port != null)
      {
        if (xmlApplRec.url.port == 0)
        {
          textFieldUrlPort.setText("");
          checkBoxDefaultPort.setSelected(true);
        }
        else
        {
          textFieldUrlPort.setText("" + xmlApplRec.url.port);       
          checkBoxDefaultPort.setSelected(false);
        }
      }
      else
      {
        textFieldUrlPort.setText("");
        checkBoxDefaultPort.setSelected(true);
      }
      // Password fields are reset to their initial state rather than filled, so the stored
      // password is not put into the form.
      passwordFieldPassword.setInitial();
      passwordFieldPasswordConfirm.setInitial();   
      
      // -------------------------------------------
      // Set Editable
      if (isConfig)
      {
        boolean isOtherEditable;
        boolean isNameEditable;
        
        // Only Dynamic records may be renamed; Dynamic and BuiltIn records may have their other
        // fields edited, and any other type is fully read-only.
        if (xmlApplRec.type == OmiMessage.XMLApplicationTypeType.Dynamic)
        {
          isNameEditable = true;
        }
        else
        {
          isNameEditable = false;
        }
        textFieldName.setEditable(isNameEditable); 
        
        if ((xmlApplRec.type == OmiMessage.XMLApplicationTypeType.Dynamic) ||
          (xmlApplRec.type == OmiMessage.XMLApplicationTypeType.BuiltIn))
        {
          isOtherEditable = true;
        }
        else
        {
          isOtherEditable = false;
        }
        checkBoxActive.setEnabled(isOtherEditable);
        comboBoxProtocol.setEnabled(isOtherEditable);
        textFieldServer.setEditable(isOtherEditable);  
        textFieldUrlPort.setEditable(isOtherEditable);
        checkBoxDefaultPort.setEnabled(isOtherEditable);
        textFieldUserName.setEditable(isOtherEditable);          
        textFieldPath.setEditable(isOtherEditable);  
        passwordFieldPassword.setEditable(isOtherEditable);  
        passwordFieldPasswordConfirm.setEditable(isOtherEditable);
      }
      // -------------------------------------------
      actionMode = ActionModeEnum.CHANGE;
    }
    else
    {
      // NEW
      xmlApplRec = null;
      // Create mode: every field is cleared or given its default and made editable, regardless of
      // mode.
      selectedXMLApplication = -1;

      labelHeaderBar.setText(UtilLocale.getString("TXT_NEW_XML_APPLICATION"));
      checkBoxActive.setSelected(true);
      textFieldName.setText("");
      // Picks the first listed protocol, HTTP when it is valid, otherwise HTTPS.
      comboBoxProtocol.setSelectedIndex(0);      
      textFieldServer.setText("");  
      textFieldUserName.setText("");       
      passwordFieldPassword.setText("");  
      passwordFieldPasswordConfirm.setText("");      
      textFieldPath.setText("");  
      textFieldUrlPort.setText("");
      checkBoxDefaultPort.setSelected(true);
      
      // -------------------------------------------
      // Set Editable
      textFieldName.setEditable(true);
      checkBoxActive.setEnabled(true);
      comboBoxProtocol.setEnabled(true);
      textFieldServer.setEditable(true);  
      textFieldUserName.setEditable(true);          
      textFieldPath.setEditable(true);
      textFieldUrlPort.setEditable(true);        
      checkBoxDefaultPort.setEnabled(true);
      passwordFieldPassword.setEditable(true);  
      passwordFieldPasswordConfirm.setEditable(true);
      // -------------------------------------------       
      
      textFieldName.requestFocusInWindow();
      actionMode = ActionModeEnum.CREATE;
    }
    if (isConfig)
    {
      // Config mode hands the root pane to the change handler; view mode instead puts focus on
      // Cancel.
      utilChangeHandler.initRootPane(getRootPane());
    }
    else
    {
      getButtonCancel().requestFocusInWindow();
    }
    // Init the Default Button
    getRootPane().setDefaultButton(getButtonCancel()); 
  }  
  
  /**
   * Copies form values into the working record and returns it, or returns null after marking the
   * failing field when port or password input is invalid.
   */
  public XMLApplicationHandler.XMLApplRec getXMLApplicationDetailData()
  {
    if (xmlApplRec == null)
    {
      // NEW
      xmlApplRec = new XMLApplicationHandler.XMLApplRec();
      // Records built here are always of Dynamic type with a fresh URL object; on a null return
      // the new record stays in xmlApplRec and is reused on the next call.
      xmlApplRec.type = OmiMessage.XMLApplicationTypeType.Dynamic;
      xmlApplRec.url = new CommonDataHandler.UrlClass();
    }
    
    xmlApplRec.enable = checkBoxActive.isSelected();
    xmlApplRec.name = textFieldName.getText();
    xmlApplRec.url.protocol = (OmiMessage.ProtType) comboBoxProtocol.getSelectedItem();
    xmlApplRec.url.host = textFieldServer.getText();
    xmlApplRec.url.username = textFieldUserName.getText();
    xmlApplRec.url.path = textFieldPath.getText();
    
    // The default-port box stores port 0, the same value setXMLApplicationDetailData reads back as
    // "use default".
    if (checkBoxDefaultPort.isSelected())
    {
      xmlApplRec.url.port = 0;
    }
    else
    {
      int port = 0;
      port = UtilMisc.getIntFromTextField (textFieldUrlPort,
        UtilLocale.getString("TXT_PORT"), utilErrorComp,
        10);
      // A result of -1 from the parse is treated as a failed port entry; the port field is marked
      // and no record is returned.
      if (port == -1)
      {
        markErrorComponent(OmiMessage.URLType.port.toString());
        return null;
      }
      xmlApplRec.url.port = port;      
    }
    
    // Get and Verify the Password data
    if (passwordFieldPassword.isChanged() || passwordFieldPasswordConfirm.isChanged())
    {
      String urlPasswordFirst = new String(passwordFieldPassword.getPassword());
      String urlPasswordConfirm = new String(passwordFieldPasswordConfirm.getPassword());

      // Both password fields must be changed and contain the same value
      if (!passwordFieldPassword.isChanged() || !passwordFieldPasswordConfirm.isChanged() ||
        !urlPasswordFirst.equals(urlPasswordConfirm))
      {
        GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));
        // Marking the password key also marks the confirm field and resets both, so the user must
        // retype them.
        markErrorComponent(OmiMessage.URLType.password.toString());
        return null;
      }
      xmlApplRec.url.password = urlPasswordFirst;
      xmlApplRec.url.passwordChanged = true;
    }
    else
    {
      xmlApplRec.url.password = null;
      xmlApplRec.url.passwordChanged = false;
    }

    return xmlApplRec;
  }
  
  /**
   * Looks up the field registered under the given key and marks it; keys with no registered field,
   * which is every key in view mode, are ignored.
   */
  public void markErrorComponent(String error)
  {
    JComponent comp = utilErrorComp.getField(error);
    if (comp != null)
    {
      utilErrorComp.markComponent(comp);
      // The password key also marks the confirm field and resets both password fields to their
      // initial state.
      if (error.equals(OmiMessage.URLType.password.toString()))
      {
        utilErrorComp.markComponent(passwordFieldPasswordConfirm);
        passwordFieldPassword.setInitial();
        passwordFieldPasswordConfirm.setInitial();
      }
    }
  } 

  /**
   * A null key returns null without consulting the error registry; other keys return the text of
   * the label registered for that key.
   */
  public String getErrorLabelText(String key)
  {
    if (key == null)
    {
      return null;
    }
    return utilErrorComp.getLabelText(key);
  }  
  
  /**
   * Returns the id of the loaded record, or -1 when the form holds a new record.
   */
  public int getSelectedXMLApplication()
  {
    return selectedXMLApplication;
  }  
}
