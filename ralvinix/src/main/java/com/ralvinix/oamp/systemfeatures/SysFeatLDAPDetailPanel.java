/*
 * Shows one LDAP directory record in two tabs, General and Server, and lets the user edit it or
 * enter a new one. setLDAPRecordDetailData fills the widgets, either from a given record (change
 * mode) or with defaults (create mode), and sets the mode that the OK button uses to call the main
 * panel's change or create method. getLDAPRecordDetailData reads the widgets back into ldapRecord,
 * checking port, password confirmation and timeout. On the first failure it reports an error,
 * marks the field, switches to its tab and returns null. When the panel is not opened from the
 * config navigation type it is read-only: it has no OK button and no change handler, both tabs are
 * disabled and no error fields are registered. The constructor builds every widget through
 * initialize, so setLDAPRecordDetailData can use the fields directly.
 */
package com.ralvinix.oamp.systemfeatures;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilDetailPanel;
import com.ralvinix.oamp.guiutil.GuiUtilPasswordField;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.LDAPDataHandler;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

public class SysFeatLDAPDetailPanel extends GuiUtilDetailPanel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Set only by setLDAPRecordDetailData. The OK listener treats any value other than CHANGE,
	 * including null before the first fill, as CREATE.
	 */
	private enum ActionModeEnum
	{
		CREATE,
		CHANGE
	}
	
	// tab selections
	private static final int TAB_GENERAL = 0;
	private static final int TAB_SERVER  = 1;
	
	private GuiMain.GuiNavPanelTypeEnum guiNavPanelType = null;
	private LDAPDataHandler ldapDataHandler = null;
	private SysFeatLDAPMainPanel ldapMainPanel = null;
	private GuiUtilChangeHandler utilChangeHandler = null;
	private UtilErrorComp utilErrorComp = null;
	/**
	 * Holds the loaded record's id, or -1 while a new record is being entered.
	 */
	private int selectedLDAPRecord = -1;

	// button bar
	private RalvinixButton buttonOK = null;
	private RalvinixButton buttonCancel = null;
	
	// tabs
	private RalvinixPanel tabGeneral = null;
	private RalvinixPanel tabServer  = null;
	
	// tab general
	private RalvinixLabel labelActive = null;
	private GuiUtilCheckBox checkBoxActive = null;
	private RalvinixLabel labelOrder = null;
	private GuiUtilComboBox comboBoxOrder = null;
	private RalvinixLabel labelName = null;
	private GuiUtilTextField textFieldName = null;
	private RalvinixLabel labelSearchBase = null;
	private GuiUtilTextField textFieldSearchBase = null;
	private RalvinixLabel labelSearchType = null;
	private GuiUtilComboBox comboBoxSearchType = null;
	private RalvinixLabel labelDisplayType = null;
	private GuiUtilComboBox comboBoxDisplayType = null;
	
	// tab server
	private RalvinixLabel labelServer = null;
	private GuiUtilTextField textFieldServer = null;
	private RalvinixLabel labelPort = null;
	private GuiUtilTextField textFieldPort = null;
	private RalvinixLabel labelUserName = null;
	private GuiUtilTextField textFieldUserName = null;
	private RalvinixLabel labelPassword = null;
	private GuiUtilPasswordField passwordFieldPassword = null;
	private RalvinixLabel labelPasswordConfirm = null;
	private GuiUtilPasswordField passwordFieldPasswordConfirm = null;
	private RalvinixLabel labelTimeout = null;
	private RalvinixLabel labelUnitSecond = null;
	private GuiUtilTextField textFieldTimeout = null;
	
	// record data and panel state
	private LDAPDataHandler.LDAPRecord ldapRecord;
	/**
	 * Shown in both password fields when the loaded record has a stored password.
	 * getLDAPRecordDetailData turns a matching entry back into a null password.
	 */
	private String dummyPassword = "1234567";
	/**
	 * Becomes false in initialize before getButtonCancel and the tab getters run. The cancel
	 * bounds, the error registration and the disabling of the tabs all read it, so it must be
	 * settled before those first calls.
	 */
	private boolean isEditable = true;
	private ActionModeEnum actionMode;

	public SysFeatLDAPDetailPanel (SysFeatLDAPMainPanel ldapMainPanel, GuiMain.GuiNavPanelTypeEnum guiNavPanelType,
			                       LDAPDataHandler ldapDataHandler, UtilErrorComp utilErrorComp)
	{
		super(100, 160);
		
		this.ldapMainPanel = ldapMainPanel;
		this.guiNavPanelType = guiNavPanelType;
		this.ldapDataHandler = ldapDataHandler;
		this.utilErrorComp = utilErrorComp;	
		initialize();
	}

	private void initialize()
	{
		// in case of read only mode no button ok is needed
		if (guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG)
		{
			// The change handler exists only in this branch, before the tabs are built, so each
			// widget getter passes it to its widget. In read-only mode it stays null, and every
			// later use of it is guarded by isEditable.
			utilChangeHandler = new GuiUtilChangeHandler(getButtonOK(), getButtonCancel(), false);
			panelButtonBar.add(getButtonOK());
		}
		else isEditable = false;
		// add default component
		panelButtonBar.add(getButtonCancel());
		// add tabs
		panelTabbed.addTab(UtilLocale.getString("TXT_GENERAL"), getTabGeneral());
		panelTabbed.addTab(UtilLocale.getString("TXT_SERVER"), getTabServer());
	}
	
	private GuiUtilCheckBox getCheckBoxActive()
	{
		if (checkBoxActive == null)
		{
			checkBoxActive = new GuiUtilCheckBox(utilChangeHandler, 190, 15);
		}
		
		return checkBoxActive;
	}
	
	private GuiUtilComboBox getComboBoxOrder()
	{
		if (comboBoxOrder == null)
		{
			comboBoxOrder = new GuiUtilComboBox(utilChangeHandler);
			comboBoxOrder.setBounds(195, 45, 50, 20);
		}
		
		return comboBoxOrder;
	}
	
	/**
	 * Refills the order list with the strings "1" to count only when the item count differs. For
	 * example, count 3 gives "1","2","3", and a later call with 3 changes nothing. Callers turn
	 * the action listener off around this call so that the refill is not taken as a user edit. If
	 * the combo box has not been created yet, nothing happens.
	 */
	private void rebuiltComboBoxOrder (int count)
	{
		if (comboBoxOrder != null && comboBoxOrder.getItemCount() != count)
		{
			comboBoxOrder.removeAllItems();
			for (int order = 1; order <= count; order++)
			{ 
				comboBoxOrder.addItem(Integer.toString(order));
			}
		}
	}
	
	private GuiUtilTextField getTextFieldName()
	{		
		if (textFieldName == null)
		{
			textFieldName = new GuiUtilTextField(utilChangeHandler);
			textFieldName.setBounds(195, 75, 150, 18);
		}
		
		return textFieldName;
	}
	
	private GuiUtilTextField getTextFieldSearchBase()
	{		
		if (textFieldSearchBase == null)
		{
			textFieldSearchBase = new GuiUtilTextField(utilChangeHandler);
			textFieldSearchBase.setBounds(195, 105, 250, 18);
		}
		
		return textFieldSearchBase;
	}
	
	private GuiUtilComboBox getComboBoxSearchType()
	{
		if (comboBoxSearchType == null)
		{
			comboBoxSearchType = new GuiUtilComboBox(utilChangeHandler);
			comboBoxSearchType.setBounds(195, 135, 170, 20);
			comboBoxSearchType.addItem(UtilLocale.getString("TXT_SURNAME"));
			comboBoxSearchType.addItem(UtilLocale.getString("TXT_GIVEN_NAME"));
			// The listener is switched on only after the fixed items are added, in the same way
			// that setLDAPRecordDetailData brackets its programmatic selections with deactivate
			// and activate.
			comboBoxSearchType.activateActionListener();
		}
		
		return comboBoxSearchType;
	}
	
	private GuiUtilComboBox getComboBoxDisplayType()
	{
		if (comboBoxDisplayType == null)
		{
			comboBoxDisplayType = new GuiUtilComboBox(utilChangeHandler);
			comboBoxDisplayType.setBounds(195, 165, 170, 20);
			comboBoxDisplayType.addItem(UtilLocale.getString("TXT_SURNAME_GIVEN_NAME"));
			comboBoxDisplayType.addItem(UtilLocale.getString("TXT_GIVEN_NAME_AND_SURNAME"));
			comboBoxDisplayType.activateActionListener();
		}
		
		return comboBoxDisplayType;
	}
	
	private GuiUtilTextField getTextFieldServer()
	{		
		if (textFieldServer == null)
		{
			textFieldServer = new GuiUtilTextField(utilChangeHandler);
			textFieldServer.setBounds(195, 15, 150, 18);
		}
		
		return textFieldServer;
	}
	
	private GuiUtilTextField getTextFieldPort()
	{		
		if (textFieldPort == null)
		{
			textFieldPort = new GuiUtilTextField(utilChangeHandler);
			textFieldPort.setBounds(195, 45, 60, 18);
		}
		
		return textFieldPort;
	}
	
	private GuiUtilTextField getTextFieldUserName()
	{		
		if (textFieldUserName == null)
		{
			textFieldUserName = new GuiUtilTextField(utilChangeHandler);
			textFieldUserName.setBounds(195, 75, 150, 18);
		}
		
		return textFieldUserName;
	}
	
	private GuiUtilPasswordField getPasswordFieldPassword()
	{		
		if (passwordFieldPassword == null)
		{
			passwordFieldPassword = new GuiUtilPasswordField(utilChangeHandler);
			passwordFieldPassword.setBounds(195, 105, 150, 18);
		}
		
		return passwordFieldPassword;
	}
	
	private GuiUtilPasswordField getPasswordFieldPasswordConfirm()
	{		
		if (passwordFieldPasswordConfirm == null)
		{
			passwordFieldPasswordConfirm = new GuiUtilPasswordField(utilChangeHandler);
			passwordFieldPasswordConfirm.setBounds(195, 135, 150, 18);
		}
		
		return passwordFieldPasswordConfirm;
	}
	
	private GuiUtilTextField getTextFieldTimeout()
	{		
		if (textFieldTimeout == null)
		{
			textFieldTimeout = new GuiUtilTextField(utilChangeHandler);
			textFieldTimeout.setBounds(195, 180, 60, 18);
		}
		
		return textFieldTimeout;
	}
	
	private RalvinixButton getButtonOK()
	{
		if (buttonOK == null)
		{
			buttonOK = new RalvinixButton();
			buttonOK.setBounds(70, 15, 90, 25);
			buttonOK.setText(UtilLocale.getString("TXT_OK"));
			buttonOK.setEnabled(false);
			buttonOK.addActionListener
			(
				new ActionListener()
				{
					// The change handler is turned off and old error marks are cleared before the
					// main panel is called. The main panel may then mark new errors through
					// markErrorComponent.
					public void actionPerformed (ActionEvent event)
					{
						// deactivate activated changeHandler
						utilChangeHandler.deactivate();
						// clear marked error components
						utilErrorComp.clearComponents();
						// call OK
						if (actionMode == ActionModeEnum.CHANGE)
						{
							ldapMainPanel.changeLDAPRecord();
						}
						else
						{
							ldapMainPanel.createLDAPRecord();
						}					
					}
				}
			);
		}
		
		return buttonOK;
	}
	
	private RalvinixButton getButtonCancel()
	{
		if (buttonCancel == null)
		{
			buttonCancel = new RalvinixButton();
			// The cancel button's position depends on whether an OK button sits beside it, which
			// is why isEditable must already be final here.
			if (isEditable)
			{
				buttonCancel.setBounds(230, 15, 90, 25);
			}
			else
			{
				buttonCancel.setBounds(150, 15, 90, 25);
			}
			buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));
			buttonCancel.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed (ActionEvent event)
					{
						// deactivate activated changeHandler
						if (isEditable) utilChangeHandler.deactivate();		
						// tell the LDAP main panel that the detail panel has to be removed		
						ldapMainPanel.removeLDAPDetailPanel();
					}
				}
			);
		}
		
		return buttonCancel;
	}
	
	private RalvinixPanel getTabGeneral()
	{
		if (tabGeneral == null)
		{
			// labels
			labelActive = new RalvinixLabel();
			labelActive.setBounds(30, 15, 120, 16);
			labelActive.setText(UtilLocale.getString("TXT_ACTIVE"));
			labelOrder = new RalvinixLabel();
			labelOrder.setBounds(30, 45, 120, 16);
			labelOrder.setText(UtilLocale.getString("TXT_ORDER"));
			labelName = new RalvinixLabel();
			labelName.setBounds(30, 75, 120, 16);
			labelName.setText(UtilLocale.getString("TXT_NAME"));
			labelSearchBase = new RalvinixLabel();
			labelSearchBase.setBounds(30, 105, 150, 16);
			labelSearchBase.setText(UtilLocale.getString("TXT_SEARCH_BASE"));			
			labelSearchType = new RalvinixLabel();
			labelSearchType.setBounds(30, 135, 120, 16);
			labelSearchType.setText(UtilLocale.getString("TXT_SEARCH_TYPE"));						
			labelDisplayType = new RalvinixLabel();
			labelDisplayType.setBounds(30, 165, 120, 16);
			labelDisplayType.setText(UtilLocale.getString("TXT_DISPLAY_TYPE"));	

			// create panel
			tabGeneral = new RalvinixPanel();
			// A null layout means every child is placed only by its setBounds call. A new widget
			// needs explicit bounds or it will not show.
			tabGeneral.setLayout(null);
			tabGeneral.add(labelActive);
			tabGeneral.add(getCheckBoxActive());
			tabGeneral.add(labelOrder);
			tabGeneral.add(getComboBoxOrder());
			tabGeneral.add(labelName);
			tabGeneral.add(getTextFieldName());
			tabGeneral.add(labelSearchBase);
			tabGeneral.add(getTextFieldSearchBase());
			tabGeneral.add(labelSearchType);
			tabGeneral.add(getComboBoxSearchType());
			tabGeneral.add(labelDisplayType);
			tabGeneral.add(getComboBoxDisplayType());
			
			// set editing mode
			if (isEditable)
			{
				// Registers the editable fields under the OmiMessage.LDAPNewType key names.
				// markErrorComponent and getErrorLabelText look them up by these keys, so error
				// keys must use the same names.
				utilErrorComp.putWithTab(OmiMessage.LDAPNewType.name.toString(), labelName, textFieldName, TAB_GENERAL);
				utilErrorComp.putWithTab(OmiMessage.LDAPNewType.searchBase.toString(), labelSearchBase,
						                 textFieldSearchBase, TAB_GENERAL);
			}
			else
			{
				// In read-only mode nothing is registered, so markErrorComponent finds no field
				// and does nothing.
				UtilSetPanelEditable.setDisabled(tabGeneral);
			}
		}
		
		return tabGeneral;
	}	
	
	private RalvinixPanel getTabServer()
	{
		if (tabServer == null)
		{
			labelServer = new RalvinixLabel();
			labelServer.setBounds(30, 15, 120, 16);
			labelServer.setText(UtilLocale.getString("TXT_SERVER"));
			labelPort = new RalvinixLabel();
			labelPort.setBounds(30, 45, 120, 16);
			labelPort.setText(UtilLocale.getString("TXT_PORT"));
			labelUserName = new RalvinixLabel();
			labelUserName.setBounds(30, 75, 120, 16);
			labelUserName.setText(UtilLocale.getString("TXT_USER_NAME"));
			labelPassword = new RalvinixLabel();
			labelPassword.setBounds(30, 105, 120, 16);
			labelPassword.setText(UtilLocale.getString("TXT_PASSWORD"));
			labelPasswordConfirm = new RalvinixLabel();
			labelPasswordConfirm.setBounds(30, 135, 150, 31);
			labelPasswordConfirm.setText("<html>" + UtilLocale.getString("TXT_PASSWORD_CONFIRMATION") + "</html>");
			labelTimeout = new RalvinixLabel();
			labelTimeout.setBounds(30, 180, 150, 31);
			labelTimeout.setText("<html>" + UtilLocale.getString("TXT_SERVER_SEARCH_TIMEOUT") + "</html>");
			labelUnitSecond = new RalvinixLabel();
			labelUnitSecond.setBounds(265, 180, 45, 16);
			labelUnitSecond.setText(UtilLocale.getString("TXT_UNIT_SECOND"));
			tabServer = new RalvinixPanel();
			tabServer.setLayout(null);
			tabServer.add(labelServer);
			tabServer.add(getTextFieldServer());
			tabServer.add(labelPort);
			tabServer.add(getTextFieldPort());
			tabServer.add(labelUserName);
			tabServer.add(getTextFieldUserName());
			tabServer.add(labelPassword);
			tabServer.add(getPasswordFieldPassword());
			tabServer.add(labelPasswordConfirm);
			tabServer.add(getPasswordFieldPasswordConfirm());
			tabServer.add(labelTimeout);
			tabServer.add(getTextFieldTimeout());
			tabServer.add(labelUnitSecond);
			
			// set editing mode
			if (isEditable)
			{
				utilErrorComp.putWithTab(OmiMessage.LDAPNewType.server.toString(), labelServer, textFieldServer, TAB_SERVER);
				utilErrorComp.putWithTab(OmiMessage.LDAPNewType.port.toString(), labelPort,textFieldPort, TAB_SERVER);
				utilErrorComp.putWithTab(OmiMessage.LDAPNewType.username.toString(), labelUserName,
						                 textFieldUserName, TAB_SERVER);
				utilErrorComp.putWithTab(OmiMessage.LDAPNewType.password.toString(), labelPassword,
						                 passwordFieldPassword, TAB_SERVER);
				// "passwordConfirm" is a local key with no LDAPNewType member. It must stay
				// identical to the string used in getLDAPRecordDetailData when the confirmation
				// does not match.
				utilErrorComp.putWithTab("passwordConfirm", labelPasswordConfirm,
                        passwordFieldPasswordConfirm, TAB_SERVER);
				utilErrorComp.putWithTab(OmiMessage.LDAPNewType.timeout.toString(), labelTimeout,
						                 textFieldTimeout, TAB_SERVER);
			}
			else
			{
				UtilSetPanelEditable.setDisabled(tabServer);
			}
		}
		
		return tabServer;
	}	
	
	/**
	 * Needs the panel to be in a root pane, because it ends by setting the root pane's default
	 * button. It also initializes the change handler there when the panel is editable.
	 */
	public void setLDAPRecordDetailData (LDAPDataHandler.LDAPRecord record)
	{
		if (record != null)
		{
			ldapRecord = record.clone();
			selectedLDAPRecord = ldapRecord.id;
			labelHeaderBar.setText(UtilLocale.getString("TXT_LDAP_ENTRY"));
			
			checkBoxActive.setSelected(ldapRecord.active);
			comboBoxOrder.deactivateActionListener();
			// Change mode offers positions 1 to the current record count. Create mode, further
			// down, offers one extra slot. For example, with 3 records, change mode shows 1 to 3,
			// while create mode shows 1 to 4 with "1" preselected.
			rebuiltComboBoxOrder(ldapDataHandler.getNumberOfLDAP());
			// The order is selected by its string form, because the items are strings.
			comboBoxOrder.setSelectedItem(Integer.toString(ldapRecord.order));
			comboBoxOrder.activateActionListener();
			textFieldName.setText(ldapRecord.name);
			textFieldSearchBase.setText(ldapRecord.searchBase);
			comboBoxSearchType.deactivateActionListener();
			// Only SN selects index 0, and any other search type shows as index 1. On read-back,
			// index 1 becomes GN, so other types are saved as GN.
			if (ldapRecord.searchType == OmiMessage.SearchNewType.SN)
			{
				comboBoxSearchType.setSelectedIndex(0);
			}
			else
			{
				comboBoxSearchType.setSelectedIndex(1);
			}
			comboBoxSearchType.activateActionListener();
			comboBoxDisplayType.deactivateActionListener();
			// In the same way, any display type other than SN_GN shows as index 1 and is read back
			// as CN.
			if (ldapRecord.displayType == OmiMessage.DisplayNewType.SN_GN)
			{
				comboBoxDisplayType.setSelectedIndex(0);
			}
			else
			{
				comboBoxDisplayType.setSelectedIndex(1);
			}
			comboBoxDisplayType.activateActionListener();
			
			textFieldServer.setText(ldapRecord.server);
			textFieldPort.setText(String.valueOf(ldapRecord.port));
			textFieldUserName.setText(ldapRecord.username);
			// The stored password itself is never put into the fields. A non-empty stored password
			// is shown as the placeholder, and a null or empty one gives blank fields.
			if (ldapRecord.password != null && ldapRecord.password.length() > 0)
			{
				passwordFieldPassword.setText(dummyPassword);
				passwordFieldPasswordConfirm.setText(dummyPassword);
			}
			else
			{
				passwordFieldPassword.setText("");
				passwordFieldPasswordConfirm.setText("");
			}	
			textFieldTimeout.setText(String.valueOf(ldapRecord.timeout));	
			
    		actionMode = ActionModeEnum.CHANGE;
		}
		else
		{
			selectedLDAPRecord = -1;
			labelHeaderBar.setText(UtilLocale.getString("TXT_NEW_LDAP_ENTRY"));
			
			checkBoxActive.setSelected(false);
    		comboBoxOrder.deactivateActionListener();
			rebuiltComboBoxOrder(ldapDataHandler.getNumberOfLDAP()+1);
			comboBoxOrder.setSelectedItem("1");
			comboBoxOrder.activateActionListener();
			textFieldName.setText("");
			textFieldSearchBase.setText("");
			comboBoxSearchType.deactivateActionListener();
			comboBoxSearchType.setSelectedIndex(0);
			comboBoxSearchType.activateActionListener();
			comboBoxDisplayType.deactivateActionListener();
			comboBoxDisplayType.setSelectedIndex(0);
			comboBoxDisplayType.activateActionListener();
			textFieldServer.setText("");
			// Defaults for a new entry: port 389, and a timeout of 10, which the timeout label's
			// unit label shows in seconds.
			textFieldPort.setText("389");
			textFieldUserName.setText("");
			passwordFieldPassword.setText("");
			passwordFieldPasswordConfirm.setText("");
			textFieldTimeout.setText("10");
				      		
    		// set focus to checkbox active
    	    checkBoxActive.requestFocusInWindow();
    	    // set actionMode to create
    		actionMode = ActionModeEnum.CREATE;
		}
		
		// Editable panels hand the root pane to the change handler. Read-only panels have no
		// handler, so focus goes to the cancel button instead.
		if (isEditable)
		{
			// init changehandler
			utilChangeHandler.initRootPane(this.getRootPane());			
		}
		else
		{
			// set focus button cancel
			getButtonCancel().requestFocusInWindow();
		}

		// set default button cancel
		this.getRootPane().setDefaultButton(getButtonCancel());
	}
	
	/**
	 * Returns the updated ldapRecord, or null after the first failed check. Fields assigned before
	 * a failure stay written into ldapRecord.
	 */
	public LDAPDataHandler.LDAPRecord getLDAPRecordDetailData()
	{
		// A fresh record is created only when no record has been held by this panel yet.
		if (ldapRecord == null) ldapRecord = new LDAPDataHandler.LDAPRecord();
		
		ldapRecord.active = checkBoxActive.isSelected();
		// Parses the selected order string back into a number, for example "2" gives 2.
		ldapRecord.order = new Integer(comboBoxOrder.getSelectedItem().toString());
		ldapRecord.name = textFieldName.getText();
		ldapRecord.searchBase = textFieldSearchBase.getText();
		if (comboBoxSearchType.getSelectedIndex() == 0)
		{
			ldapRecord.searchType = OmiMessage.SearchNewType.SN;
		}
		else
		{
			ldapRecord.searchType = OmiMessage.SearchNewType.GN;
		}
		if (comboBoxDisplayType.getSelectedIndex() == 0)
		{
			ldapRecord.displayType = OmiMessage.DisplayNewType.SN_GN;
		}
		else
		{
			ldapRecord.displayType = OmiMessage.DisplayNewType.CN;
		}
		ldapRecord.server = textFieldServer.getText();
		// The port is checked only for being present and numeric. An empty field gives the
		// missing-parameter message. Text such as "abc" raises NumberFormatException and gives the
		// invalid-format message. Each case marks the port field and returns null.
		if (textFieldPort.getText().length() > 0)
		{
			try
			{
				ldapRecord.port = Integer.parseInt(textFieldPort.getText());
			}
			catch (NumberFormatException e)
			{
				GuiInfoConsole.showError(UtilLocale.getString("TXT_INPUT_FORMAT_INVALID"));
				markErrorComponent(OmiMessage.LDAPNewType.port.toString());
				return null;
			}
		}
		else
		{
			GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"),
					                               UtilLocale.getString("TXT_PORT")));
			markErrorComponent(OmiMessage.LDAPNewType.port.toString());
			return null;
		}
		ldapRecord.username = textFieldUserName.getText();
		String password = new String(passwordFieldPassword.getPassword());
		// The confirmation check comes before the timeout check. For example, password "abc" with
		// confirmation "abd" returns null and marks the confirmation field, even if the timeout
		// field is also empty.
		if (password.equals(new String(passwordFieldPasswordConfirm.getPassword())) == true)
		{
			// the dummy password stands for an unchanged stored password
			if (password.equals(dummyPassword) == true)
			{
	    		ldapRecord.password = null;
    		}
    		else
    		{
    			ldapRecord.password = password;
    		}
			// The timeout is validated like the port: an empty field means missing, non-numeric
			// text means invalid format, and each case marks the field and returns null.
			if (textFieldTimeout.getText().length() > 0)
			{
				try
				{
					ldapRecord.timeout = Integer.parseInt(textFieldTimeout.getText());
				}
				catch (NumberFormatException e)
				{
					GuiInfoConsole.showError(UtilLocale.getString("TXT_INPUT_FORMAT_INVALID"));
					markErrorComponent(OmiMessage.LDAPNewType.timeout.toString());
					return null;
				}
			}
			else
			{
				GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"),
	                                                   UtilLocale.getString("TXT_SERVER_SEARCH_TIMEOUT")));
				markErrorComponent(OmiMessage.LDAPNewType.timeout.toString());
				return null;
			}
		}
		else
		{
			GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));
			markErrorComponent("passwordConfirm");
			return null;
		}
		
		return ldapRecord;
	}
	
	/**
	 * Looks up the field registered under fieldName. If none is registered, as in read-only mode
	 * or with an unknown key, nothing happens. Otherwise it marks the field and selects the tab
	 * stored with it.
	 */
	public void markErrorComponent (String fieldName)
	{
		JComponent field = utilErrorComp.getField(fieldName);
		if (field != null)
		{
			utilErrorComp.markComponent(field);	
			panelTabbed.setSelectedIndex(utilErrorComp.getTab(fieldName));
		}
	}

	/**
	 * A null key returns null without asking utilErrorComp. Otherwise the label text registered
	 * under the key is returned.
	 */
	public String getErrorLabelText (String key)
	{
		if (key == null)
		{
			return null;
		}
		else
		{
			return utilErrorComp.getLabelText(key);
		}
	}
	
	/**
	 * The id of the loaded record, or -1 in create mode.
	 */
	public int getSelectedLDAPRecord()
	{
		return selectedLDAPRecord;
	}
	
	public void setDefaultTab()
	{
		panelTabbed.setFirstTab();
	}
}
