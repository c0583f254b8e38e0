/*
 * Shows one corporate directory entry, which is either an LDAP record or an XML application
 * record, in a tabbed detail panel, and in configuration navigation mode lets the user edit it or
 * create a new one. The constructor builds all three tabs at once with absolute positioning and
 * registers the editable fields with utilErrorComp under string keys, so a validation error can be
 * traced back to its field, label and tab. setCorpDirRecordDetailData loads a record, or blank
 * defaults for a new one, enables only the tab that matches the record type and sets the action
 * mode. Pressing OK runs the main panel's change or create method according to that mode.
 * getCorpDirRecordDetailData turns the fields back into an LDAPRecord or XMLApplRec, or returns
 * null after flagging the faulty field through markErrorComponent.
 */
package com.ralvinix.oamp.systemfeatures;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.gui.GuiMain.GuiNavPanelTypeEnum;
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
import com.ralvinix.omilib.CommonDataHandler.UrlClass;
import com.ralvinix.omilib.CorpDirDataHandler;
import com.ralvinix.omilib.CorpDirDataHandler.CorpDirRecord;
import com.ralvinix.omilib.CorpDirDataHandler.CorpDirTypeType;
import com.ralvinix.omilib.LDAPDataHandler.LDAPRecord;
import com.ralvinix.omilib.OmiMessage.DisplayNewType;
import com.ralvinix.omilib.OmiMessage.LDAPNewType;
import com.ralvinix.omilib.OmiMessage.ProtType;
import com.ralvinix.omilib.OmiMessage.SearchNewType;
import com.ralvinix.omilib.OmiMessage.URLType;
import com.ralvinix.omilib.OmiMessage.XMLApplicationTypeType;
import com.ralvinix.omilib.XMLApplicationHandler.XMLApplRec;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This is the detail panel of the CorpDirMainPanel. It shows the details of
 * the selected corp dir record. The panel is
 * also opened if a new record is about to be created.
 */
public class SysFeatCorpDirDetailPanel extends GuiUtilDetailPanel {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Tab indexes used with panelTabbed and utilErrorComp; they hold only because initialize adds
	 * the tabs in exactly this order (General, LDAP, XML), so reordering those addTab calls means
	 * renumbering these.
	 */
	private static final int TAB_GENERAL = 0;
	private static final int TAB_LDAP = 1;
	private static final int TAB_XML = 2;
	
	/**
	 * Error-component keys for the two password fields, which have no LDAPNewType or URLType name
	 * to use as a key; markErrorComponent compares against them to also flag the matching
	 * confirmation field.
	 */
	static final String LDAP_PASSWORD = "ldapPassword";
	static final String XML_PASSWORD = "xmlPassword";
	
	/**
	 * Source of the LDAP and XML records shown here and of the entry count that sizes the order
	 * combo box.
	 */
	private CorpDirDataHandler corpDirDataHandler = null;
	private SysFeatCorpDirMainPanel corpDirMainPanel = null;
	private GuiMain.GuiNavPanelTypeEnum guiNavPanelType = null;
	
	/**
	 * Created only in configuration mode and still null in read-only mode; every field getter
	 * passes it on, so read-only components receive null.
	 */
	private GuiUtilChangeHandler utilChangeHandler = null;
	private UtilErrorComp utilErrorComp = null;
	
    /**
     * Hold the record currently being edited: a clone of the handler's record for an existing
     * entry, null for a new one, or a fresh record created by getCorpDirRecordDetailData. The
     * getter writes into these objects, so fields the panel never touches keep their loaded
     * values.
     */
    private XMLApplRec xmlApplRec = null;
    private LDAPRecord ldapRecord = null;
	
	/**
	 * Id of the record being shown, or -1 while a new record is being created; read by the main
	 * panel through getSelectedCorpDirRecord.
	 */
	private int selectedCorpDirRecord = -1;
	
	private RalvinixButton buttonOK = null;
	private RalvinixButton buttonCancel = null;
	
	/**
	 * Cleared in initialize when the panel is not opened from the configuration navigation; it
	 * then decides whether tabs are disabled, fields are registered for error marking and the
	 * change handler is used at all.
	 */
	private boolean isEditable = true;
	
	// TAB: General
	private RalvinixPanel tabGeneral = null;
	
	private RalvinixLabel labelType = null;
	private GuiUtilComboBox comboBoxType = null;
	/**
	 * Gates the type combo box listener so that selections made by code (filling the items,
	 * loading a record) do not switch tabs or report a user change; only user selections while
	 * this is true take effect.
	 */
	private boolean actionListenerTypeActive = false;
	
	private RalvinixLabel labelActive = null;
	private GuiUtilCheckBox checkBoxActive = null;
	
	private RalvinixLabel labelOrder = null;
	private GuiUtilComboBox comboBoxOrder = null;
	
	private RalvinixLabel labelName = null;
	private GuiUtilTextField textFieldName = null;
	
    // TAB: LDAP
	private RalvinixPanel tabLDAP = null;
	
	private RalvinixLabel labelLDAPSearchBase = null;
	private GuiUtilTextField textFieldLDAPSearchBase = null;

	private RalvinixLabel labelLDAPSearchType = null;
	private GuiUtilComboBox comboBoxLDAPSearchType = null;

	private RalvinixLabel labelLDAPDisplayType = null;
	private GuiUtilComboBox comboBoxLDAPDisplayType = null;

	private RalvinixLabel labelLDAPServer = null;
	private GuiUtilTextField textFieldLDAPServer = null;
	
	private RalvinixLabel labelLDAPPort = null;
	private GuiUtilTextField textFieldLDAPPort = null;
		
	private RalvinixLabel labelLDAPUserName = null;
	private GuiUtilTextField textFieldLDAPUserName = null;
	
	private RalvinixLabel labelLDAPPassword = null;
	private GuiUtilPasswordFieldNew passwordFieldLDAPPassword = null;
	
	private RalvinixLabel labelLDAPPasswordConfirm = null;
	private GuiUtilPasswordFieldNew passwordFieldLDAPPasswordConfirm = null;
	
	private RalvinixLabel labelLDAPTimeout = null;
	private RalvinixLabel labelLDAPUnitSecond = null;
	private GuiUtilTextField textFieldLDAPTimeout = null;
	
	// TAB: XML Directory
	private RalvinixPanel tabXML = null;
	
	private RalvinixLabel labelXMLProtocol = null;
	private GuiUtilComboBox comboBoxXMLProtocol = null;
	
	private RalvinixLabel labelXMLPort = null;
	private GuiUtilTextField textFieldXMLPort = null;
	
	private RalvinixLabel labelXMLUseDefaultPort = null;
	private GuiUtilCheckBox checkBoxXMLDefaultPort = null;
	
	private RalvinixLabel labelXMLServer = null;
	private GuiUtilTextField textFieldXMLServer = null;
	
	private RalvinixLabel labelXMLUserName = null;
	private GuiUtilTextField textFieldXMLUserName = null;
	
	private RalvinixLabel labelXMLPassword = null;
	private GuiUtilPasswordFieldNew passwordFieldXMLPassword = null;

	private RalvinixLabel labelXMLPasswordConfirm = null;
	private GuiUtilPasswordFieldNew passwordFieldXMLPasswordConfirm = null;
	
	private RalvinixLabel labelXMLPath = null;
	private GuiUtilTextField textFieldXMLPath = null;
	
	
	/**
	 * Chosen by setCorpDirRecordDetailData and read by the OK button; stays null until the first
	 * record is loaded, which the OK handler treats like CREATE.
	 */
	private ActionModeEnum actionMode;
	private enum ActionModeEnum {
	    CREATE,
	    CHANGE
	}
	
	
	/**
	 * Stores the collaborators before calling initialize, because the tab builders read
	 * guiNavPanelType indirectly through isEditable and use utilErrorComp and corpDirDataHandler.
	 */
	public SysFeatCorpDirDetailPanel(SysFeatCorpDirMainPanel corpDirMainPanel, 
			GuiMain.GuiNavPanelTypeEnum guiNavPanelType, 
			CorpDirDataHandler corpDirDataHandler, 
            UtilErrorComp utilErrorComp) {
        super(300, 210);
		this.corpDirMainPanel = corpDirMainPanel;
		this.guiNavPanelType = guiNavPanelType;
		this.corpDirDataHandler = corpDirDataHandler;
        this.utilErrorComp = utilErrorComp;
		initialize();
	}
	
	/**
     * This method initializes the basic panel with buttons and tabs
     */	
	private void initialize() {
	    // Only the configuration navigation makes the panel editable; any other navigation type
	    // leaves it read-only, with no OK button and no change handler.
	    if (guiNavPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
	        // Element is editable
	        utilChangeHandler = new GuiUtilChangeHandler(getButtonOK(), getButtonCancel(), false);
	        panelButtonBar.add(getButtonOK());
	    } else {
	        // Element is readonly
	        isEditable = false;
	    }
        // getTabGeneral must run before the other tabs only in the sense that all three are
        // created here in one pass, so every field exists before setCorpDirRecordDetailData is
        // called.
        panelTabbed.addTab(UtilLocale.getString("TXT_GENERAL_20"), getTabGeneral());
        panelTabbed.addTab(UtilLocale.getString("TXT_LDAP_20"), getTabLDAP());
        panelTabbed.addTab(UtilLocale.getString("TXT_XML_APPLICATION_20"), getTabXML());
        // Cancel is added after OK so in editable mode the bar reads OK then Cancel; in read-only
        // mode it is the only button and getButtonCancel moves it left to compensate.
        panelButtonBar.add(getButtonCancel());
	}
	
	/**
     * This method initializes the 'General' tab
     *
     */	
	private RalvinixPanel getTabGeneral() {
        // Lazy build: the first call creates labels and controls, later calls return the same
        // panel. Labels sit at x=30 and controls at x=195, one row every 30 pixels starting at
        // y=15.
        if (tabGeneral == null) {
            // LABEL
            labelType = new RalvinixLabel();
            labelType.setBounds(30, 15, 120, 16);
            labelType.setText(UtilLocale.getString("TXT_TYPE"));
            // LABEL
            labelActive = new RalvinixLabel();
            labelActive.setBounds(30, 45, 120, 16);
            labelActive.setText(UtilLocale.getString("TXT_ACTIVE"));
            // LABEL
            labelOrder = new RalvinixLabel();
            labelOrder.setBounds(30, 75, 120, 16);
            labelOrder.setText(UtilLocale.getString("TXT_ORDER"));
            // LABEL
            labelName = new RalvinixLabel();
            labelName.setBounds(30, 105, 120, 16);
            labelName.setText(UtilLocale.getString("TXT_NAME"));
            tabGeneral = new RalvinixPanel();
            // A null layout means the setBounds values above and in the control getters are the
            // final positions; nothing resizes with the tab.
            tabGeneral.setLayout(null);
            tabGeneral.add(labelType);
            tabGeneral.add(getComboBoxType());
            tabGeneral.add(labelActive);
            tabGeneral.add(getCheckBoxActive());
            tabGeneral.add(labelOrder);
            tabGeneral.add(getComboBoxOrder());
            tabGeneral.add(labelName);
            tabGeneral.add(getTextFieldName());
            // In editable mode the name field is registered under the LDAPNewType.name key with
            // its label and TAB_GENERAL, so markErrorComponent can switch to this tab and mark it;
            // in read-only mode the whole tab is disabled instead.
            if (isEditable) {
                utilErrorComp.putWithTab(LDAPNewType.name.toString(), labelName, textFieldName, TAB_GENERAL);
            }
            else {
               UtilSetPanelEditable.setDisabled(tabGeneral);
            }
        }
        return tabGeneral;
    }
	
	/**
     * This method initializes the comboBoxType
     */
	private GuiUtilComboBox getComboBoxType() {
        if (comboBoxType == null) {
            // Unlike the other controls this combo box is built without the change handler; user
            // changes reach the handler through the explicit activate() call in the listener
            // below.
            comboBoxType = new GuiUtilComboBox();
            comboBoxType.setBounds(195, 15, 70, 20);
            // Adds every CorpDirTypeType value in enum declaration order, so the combo box offers
            // exactly the enum's types.
            for (int i=0; i < CorpDirTypeType.values().length; i++) {
                comboBoxType.addItem(CorpDirTypeType.values()[i]);
            }
            // When enabled, an LDAP selection enables the LDAP tab and disables the XML tab, and
            // any other type does the reverse, so exactly one of the two detail tabs is reachable;
            // it then tells the change handler that something changed.
            comboBoxType.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    if (actionListenerTypeActive) {
                        // Enable the tab matching the selected type
                        if ((CorpDirTypeType)comboBoxType.getSelectedItem() == CorpDirTypeType.LDAP) {
                            panelTabbed.setEnabledAt(TAB_LDAP, true);
                            panelTabbed.setEnabledAt(TAB_XML, false);
                        }
                        else {
                            panelTabbed.setEnabledAt(TAB_LDAP, false);
                            panelTabbed.setEnabledAt(TAB_XML, true);
                        }
                        utilChangeHandler.activate();
                    }
                }
            });
            // Set only after the items are added, because adding the first item to an empty
            // JComboBox selects it and fires an action event that must not run the tab logic.
            actionListenerTypeActive = true;
        }
        return comboBoxType;
    }
	
	
	/**
     * This method initializes the checkBoxActive
     */
	private GuiUtilCheckBox getCheckBoxActive() {
        if (checkBoxActive == null) {
            // The check box takes the change handler and its own position (x=190, y=45) in its
            // constructor instead of a setBounds call.
            checkBoxActive = new GuiUtilCheckBox(utilChangeHandler, 190, 45);
        }
        return checkBoxActive;
    }
	
	
	/**
     * This method initializes the comboBoxOrder
     */
	private GuiUtilComboBox getComboBoxOrder() {
        if (comboBoxOrder == null) {
            // Starts empty; rebuiltComboBoxOrder fills it each time a record is loaded, because
            // the number of positions depends on how many entries exist.
            comboBoxOrder = new GuiUtilComboBox(utilChangeHandler);
            comboBoxOrder.setBounds(195, 75, 50, 20);
        }
        return comboBoxOrder;
    }
	
    
	/**
     * This method refills the comboBoxOrder with the entries 1..numberOfEntries
     */
	private void rebuiltComboBoxOrder(int numberOfEntries) {
        // Guarded against a missing combo box; the list is rebuilt only when its size differs, so
        // loading another record with the same entry count keeps the existing items. Example: 3
        // entries gives "1","2","3"; a new record calls this with 4 and the list becomes "1" to
        // "4".
        if (comboBoxOrder != null) {
            if (comboBoxOrder.getItemCount() != numberOfEntries) {
                comboBoxOrder.removeAllItems();
                // Items are decimal strings starting at 1, so callers select them with
                // Integer.toString and the getter parses them back with new Integer.
                for (int i = 1; i <= numberOfEntries; i++) {
                    comboBoxOrder.addItem(Integer.toString(i));
                }
            }
        }
    }
	
	
	/**
     * This method initializes the nameTextField
     */
	private GuiUtilTextField getTextFieldName() {
        if (textFieldName == null) {
            // The name field is shared by both record types: it fills ldapRecord.name or
            // xmlApplRec.name depending on the selected type.
            textFieldName = new GuiUtilTextField(utilChangeHandler);
            textFieldName.setBounds(195, 105, 160, 18);
        }
        return textFieldName;
    }
	
	/**
     * This method initializes the 'LDAP' tab
     *
     */	
	private RalvinixPanel getTabLDAP() {
        if (tabLDAP == null) {
            // LABEL
            labelLDAPSearchBase = new RalvinixLabel();
            labelLDAPSearchBase.setBounds(30, 15, 150, 16);
            labelLDAPSearchBase.setText(UtilLocale.getString("TXT_SEARCH_BASE"));
            // LABEL
            labelLDAPSearchType = new RalvinixLabel();
            labelLDAPSearchType.setBounds(30, 45, 120, 16);
            labelLDAPSearchType.setText(UtilLocale.getString("TXT_SEARCH_TYPE"));
            // LABEL
            labelLDAPDisplayType = new RalvinixLabel();
            labelLDAPDisplayType.setBounds(30, 75, 120, 16);
            labelLDAPDisplayType.setText(UtilLocale.getString("TXT_DISPLAY_TYPE"));
            // LABEL
            labelLDAPServer = new RalvinixLabel();
            labelLDAPServer.setBounds(30, 105, 120, 16);
            labelLDAPServer.setText(UtilLocale.getString("TXT_SERVER"));
            // LABEL
            labelLDAPPort = new RalvinixLabel();
            labelLDAPPort.setBounds(30, 135, 120, 16);
            labelLDAPPort.setText(UtilLocale.getString("TXT_PORT"));
            // LABEL
            labelLDAPUserName = new RalvinixLabel();
            labelLDAPUserName.setBounds(30, 165, 120, 16);
            labelLDAPUserName.setText(UtilLocale.getString("TXT_USER_NAME"));
            // LABEL
            labelLDAPPassword = new RalvinixLabel();
            labelLDAPPassword.setBounds(30, 195, 120, 16);
            labelLDAPPassword.setText(UtilLocale.getString("TXT_PASSWORD"));
            // LABEL
            labelLDAPPasswordConfirm = new RalvinixLabel();
            labelLDAPPasswordConfirm.setBounds(30, 225, 150, 31);
            // Wrapping the text in html lets the JLabel break the long caption over two lines
            // inside its 31-pixel height.
            labelLDAPPasswordConfirm.setText("<html>" + UtilLocale.getString("TXT_PASSWORD_CONFIRMATION") + "</html>");
            // LABEL
            labelLDAPTimeout = new RalvinixLabel();
            labelLDAPTimeout.setBounds(30, 255, 150, 31);
            labelLDAPTimeout.setText("<html>" + UtilLocale.getString("TXT_SERVER_SEARCH_TIMEOUT") + "</html>");
            // LABEL
            labelLDAPUnitSecond = new RalvinixLabel();
            labelLDAPUnitSecond.setBounds(265, 255, 45, 16);
            labelLDAPUnitSecond.setText(UtilLocale.getString("TXT_UNIT_SECOND"));
    
            // Same lazy, null-layout scheme as the General tab; labels stay at x=30 and controls
            // at x=195, with the seconds unit label placed right of the timeout field.
            tabLDAP = new RalvinixPanel();
            tabLDAP.setLayout(null);
            tabLDAP.add(labelLDAPSearchBase);
            tabLDAP.add(getTextFieldLDAPSearchBase());
            tabLDAP.add(labelLDAPSearchType);
            tabLDAP.add(getComboBoxLDAPSearchType());
            tabLDAP.add(labelLDAPDisplayType);
            tabLDAP.add(getComboBoxLDAPDisplayType());
            tabLDAP.add(labelLDAPServer);
            tabLDAP.add(getTextFieldLDAPServer());
            tabLDAP.add(labelLDAPPort);
            tabLDAP.add(getTextFieldLDAPPort());
            tabLDAP.add(labelLDAPUserName);
            tabLDAP.add(getTextFieldLDAPUserName());
            tabLDAP.add(labelLDAPPassword);
            tabLDAP.add(getPasswordFieldLDAPPassword());
            tabLDAP.add(labelLDAPPasswordConfirm);
            tabLDAP.add(getPasswordFieldLDAPPasswordConfirm());
            tabLDAP.add(labelLDAPTimeout);
            tabLDAP.add(getTextFieldLDAPTimeout());
            tabLDAP.add(labelLDAPUnitSecond);
            // Registers the LDAP fields under LDAPNewType keys, or under LDAP_PASSWORD for the
            // password, so getCorpDirRecordDetailData can point markErrorComponent at them. The
            // confirmation field and the two combo boxes are not registered; markErrorComponent
            // marks the confirmation field directly.
            if (isEditable) {
                utilErrorComp.putWithTab(LDAPNewType.searchBase.toString(), labelLDAPSearchBase, textFieldLDAPSearchBase, TAB_LDAP);
                utilErrorComp.putWithTab(LDAPNewType.server.toString(), labelLDAPServer, textFieldLDAPServer, TAB_LDAP);
                utilErrorComp.putWithTab(LDAPNewType.port.toString(), labelLDAPPort, textFieldLDAPPort, TAB_LDAP);
                utilErrorComp.putWithTab(LDAPNewType.username.toString(), labelLDAPUserName, textFieldLDAPUserName, TAB_LDAP);
                utilErrorComp.putWithTab(SysFeatCorpDirDetailPanel.LDAP_PASSWORD, labelLDAPPassword, passwordFieldLDAPPassword, TAB_LDAP);
                utilErrorComp.putWithTab(LDAPNewType.timeout.toString(), labelLDAPTimeout, textFieldLDAPTimeout, TAB_LDAP);
            }
            else {
                UtilSetPanelEditable.setDisabled(tabLDAP);
            }
        }
        return tabLDAP;
    }
	
	/**
     * This method initializes the textFieldLDAPSearchBase
     */
	private GuiUtilTextField getTextFieldLDAPSearchBase() {
        if (textFieldLDAPSearchBase == null) {
            textFieldLDAPSearchBase = new GuiUtilTextField(utilChangeHandler);
            textFieldLDAPSearchBase.setBounds(195, 15, 400, 18);
        }
        return textFieldLDAPSearchBase;
    }
	
	/**
     * This method initializes the comboBoxLDAPSearchType
     */
	private GuiUtilComboBox getComboBoxLDAPSearchType() {
        if (comboBoxLDAPSearchType == null) {
            // The listener is switched on only after the items are added, so filling the list does
            // not report a change; setCorpDirRecordDetailData switches it off again around its own
            // selections.
            comboBoxLDAPSearchType = new GuiUtilComboBox(utilChangeHandler);
            comboBoxLDAPSearchType.setBounds(195, 45, 170, 20);
            // Item order matters: index 0 is mapped to SearchNewType.SN and index 1 to
            // SearchNewType.GN both when loading and when reading the fields back.
            comboBoxLDAPSearchType.addItem(UtilLocale.getString("TXT_SURNAME"));
            comboBoxLDAPSearchType.addItem(UtilLocale.getString("TXT_GIVEN_NAME"));
            comboBoxLDAPSearchType.activateActionListener();
        }
        return comboBoxLDAPSearchType;
    }
	
	/**
     * This method initializes the comboBoxDisplayType
     */
	private GuiUtilComboBox getComboBoxLDAPDisplayType() {
        if (comboBoxLDAPDisplayType == null) {
            // Like the search type box, its listener is activated only after filling it.
            comboBoxLDAPDisplayType = new GuiUtilComboBox(utilChangeHandler);
            comboBoxLDAPDisplayType.setBounds(195, 75, 170, 20);
            // Index 0 is mapped to DisplayNewType.SN_GN and index 1 to DisplayNewType.CN in
            // getCorpDirRecordDetailData, and loading selects index 1 for every display type other
            // than SN_GN.
            comboBoxLDAPDisplayType.addItem(UtilLocale.getString("TXT_SURNAME_GIVEN_NAME"));
            comboBoxLDAPDisplayType.addItem(UtilLocale.getString("TXT_GIVEN_NAME_AND_SURNAME"));
            comboBoxLDAPDisplayType.activateActionListener();
        }
        return comboBoxLDAPDisplayType;
    }
	
	/**
     * This method initializes the textFieldServer
     */
	private GuiUtilTextField getTextFieldLDAPServer() {
        if (textFieldLDAPServer == null) {
            textFieldLDAPServer = new GuiUtilTextField(utilChangeHandler);
            textFieldLDAPServer.setBounds(195, 105, 230, 18);
        }
        return textFieldLDAPServer;
    }

    
	/**
     * This method initializes the textFieldPort
     */
	private GuiUtilTextField getTextFieldLDAPPort() {
        if (textFieldLDAPPort == null) {
            textFieldLDAPPort = new GuiUtilTextField(utilChangeHandler);
            textFieldLDAPPort.setBounds(195, 135, 60, 18);
        }
        return textFieldLDAPPort;
    }

    
	/**
     * This method initializes the textFieldUserName
     */
	private GuiUtilTextField getTextFieldLDAPUserName() {
        if (textFieldLDAPUserName == null) {
            textFieldLDAPUserName = new GuiUtilTextField(utilChangeHandler);
            textFieldLDAPUserName.setBounds(195, 165, 400, 18);
        }
        return textFieldLDAPUserName;
    }

    /**
     * This method initializes the ldapPasswordField
     */
    private GuiUtilPasswordFieldNew getPasswordFieldLDAPPassword() {
        if (passwordFieldLDAPPassword == null) {
            // A password field whose isChanged state, not its text alone, decides in
            // getCorpDirRecordDetailData whether a password is written into the record.
            passwordFieldLDAPPassword = new GuiUtilPasswordFieldNew(utilChangeHandler);
            passwordFieldLDAPPassword.setBounds(195, 195, 230, 18);
        }
        return passwordFieldLDAPPassword;
    }


    /**
     * This method initializes the passwordFieldLDAPPasswordConfirm
     */
    private GuiUtilPasswordFieldNew getPasswordFieldLDAPPasswordConfirm() {
        if (passwordFieldLDAPPasswordConfirm == null) {
            passwordFieldLDAPPasswordConfirm = new GuiUtilPasswordFieldNew(utilChangeHandler);
            passwordFieldLDAPPasswordConfirm.setBounds(195, 225, 230, 18);
        }
        return passwordFieldLDAPPasswordConfirm;
    }


    /**
     * This method initializes the textFieldTimeout
     */
	private GuiUtilTextField getTextFieldLDAPTimeout() {
        if (textFieldLDAPTimeout == null) {
            textFieldLDAPTimeout = new GuiUtilTextField(utilChangeHandler);
            textFieldLDAPTimeout.setBounds(195, 255, 60, 18);
        }
        return textFieldLDAPTimeout;
    }
	
	/**
     * This method initializes the 'XML-Directory' tab
     *
     */	
	private RalvinixPanel getTabXML() {
        // Same lazy, null-layout scheme, with controls at x=170 and the default-port check box on
        // the port row to the right of the port field.
        if (tabXML == null) {
            // LABEL
            labelXMLProtocol = new RalvinixLabel();
            labelXMLProtocol.setBounds(30, 15, 120, 16);
            labelXMLProtocol.setText(UtilLocale.getString("TXT_PROTOCOL"));
            // LABEL
            labelXMLPort = new RalvinixLabel();
            labelXMLPort.setBounds(30, 45, 120, 16);
            labelXMLPort.setText(UtilLocale.getString("TXT_PORT"));
            // LABEL
            labelXMLUseDefaultPort = new RalvinixLabel();
            labelXMLUseDefaultPort.setBounds(250, 45, 145, 16);
            labelXMLUseDefaultPort.setText(UtilLocale.getString("TXT_USE_DEFAULT_PORT"));
            labelXMLUseDefaultPort.setHorizontalAlignment(RalvinixLabel.RIGHT);
            // LABEL
            labelXMLServer = new RalvinixLabel();
            labelXMLServer.setBounds(30, 75, 120, 16);
            labelXMLServer.setText(UtilLocale.getString("TXT_SERVER"));
            // LABEL
            labelXMLUserName = new RalvinixLabel();
            labelXMLUserName.setBounds(30, 105, 120, 16);
            labelXMLUserName.setText(UtilLocale.getString("TXT_USER_NAME"));
            // LABEL
            labelXMLPassword = new RalvinixLabel();
            labelXMLPassword.setBounds(30, 135, 120, 16);
            labelXMLPassword.setText(UtilLocale.getString("TXT_PASSWORD"));
            // LABEL
            labelXMLPasswordConfirm = new RalvinixLabel();
            labelXMLPasswordConfirm.setBounds(30, 165, 120, 32);
            labelXMLPasswordConfirm.setText("<html>" + UtilLocale.getString("TXT_PASSWORD_CONFIRMATION") + "</html>");
            // LABEL
            labelXMLPath = new RalvinixLabel();
            labelXMLPath.setBounds(30, 195, 120, 32);
            labelXMLPath.setText("<html>" + UtilLocale.getString("TXT_PATH_AND_PARAMETERS") + "</html>");
    
            tabXML = new RalvinixPanel();
            tabXML.setLayout(null);
            tabXML.add(labelXMLProtocol);
            tabXML.add(getComboBoxXMLProtocol());
            tabXML.add(labelXMLPort);
            // The port field must be created before the default-port check box below, because that
            // box's listener writes to textFieldXMLPort.
            tabXML.add(getTextFieldXMLPort());
            tabXML.add(labelXMLUseDefaultPort);
            tabXML.add(getCheckBoxXMLDefaultPort());
            tabXML.add(labelXMLServer);
            tabXML.add(getTextFieldXMLServer());
            tabXML.add(labelXMLUserName);
            tabXML.add(getTextFieldXMLUserName());
            tabXML.add(labelXMLPassword);
            tabXML.add(getPasswordFieldXMLPassword());
            tabXML.add(labelXMLPasswordConfirm);
            tabXML.add(getPasswordFieldXMLPasswordConfirm());
            tabXML.add(labelXMLPath);
            tabXML.add(getTextFieldXMLPath());
            // Registers port, host, user name, password and path under URLType keys or
            // XML_PASSWORD; the protocol combo box, default-port box and confirmation field are
            // not registered.
            if (isEditable) {
                utilErrorComp.putWithTab(URLType.port.toString(), labelXMLPort, textFieldXMLPort, TAB_XML);
                utilErrorComp.putWithTab(URLType.host.toString(), labelXMLServer, textFieldXMLServer, TAB_XML);
                utilErrorComp.putWithTab(URLType.username.toString(), labelXMLUserName, textFieldXMLUserName, TAB_XML);
                utilErrorComp.putWithTab(SysFeatCorpDirDetailPanel.XML_PASSWORD, labelXMLPassword, passwordFieldXMLPassword, TAB_XML);
                utilErrorComp.putWithTab(URLType.path.toString(), labelXMLPath, textFieldXMLPath, TAB_XML);
            }
            else {
                UtilSetPanelEditable.setDisabled(tabXML);
            }
        }
        return tabXML;
    }
	
    /**
     * This method initializes the protocolComboBox
     */
	private GuiUtilComboBox getComboBoxXMLProtocol() {
        if (comboBoxXMLProtocol == null) {
            comboBoxXMLProtocol = new GuiUtilComboBox(utilChangeHandler);
            comboBoxXMLProtocol.setBounds(170, 15, 90, 20);
            // Each protocol is offered only if ProtType reports it valid, so the list can hold
            // HTTP, HTTPS, both or neither; items are ProtType values, which the getter casts back
            // directly.
            if (ProtType.HTTP.isValid()) {
                comboBoxXMLProtocol.addItem(ProtType.HTTP);
            }
            if (ProtType.HTTPS.isValid()) {
                comboBoxXMLProtocol.addItem(ProtType.HTTPS);
            }
            comboBoxXMLProtocol.activateActionListener();
        }
        return comboBoxXMLProtocol;
    }
	
	/**
     * This method initializes the textFieldXMLPort
     */
	private GuiUtilTextField getTextFieldXMLPort() {
        if (textFieldXMLPort == null) {
            textFieldXMLPort = new GuiUtilTextField(utilChangeHandler);
            textFieldXMLPort.setBounds(170, 45, 70, 18);
        }
        return textFieldXMLPort;
    }
	
	/**
     * This method initializes the checkBoxXMLDefaultPort
     */
	private GuiUtilCheckBox getCheckBoxXMLDefaultPort() {
        if (checkBoxXMLDefaultPort == null) {
            // The check box gets its position (x=395, y=42) through the constructor, aligned with
            // the right-aligned caption on the port row.
            checkBoxXMLDefaultPort = new GuiUtilCheckBox(utilChangeHandler, 395, 42);
            // The listener is attached only in editable mode. Ticking the box clears and disables
            // the port field, and unticking re-enables it with its text left empty; a
            // ChangeListener also fires on press and rollover, but each branch gives the same
            // result when repeated.
            if (isEditable) {
                checkBoxXMLDefaultPort.addChangeListener(new ChangeListener() {
                    public void stateChanged(ChangeEvent e) {
                        if (checkBoxXMLDefaultPort.isSelected()) {
                            textFieldXMLPort.setText("");
                            textFieldXMLPort.setEnabled(false);
                        }
                        else {
                            textFieldXMLPort.setEnabled(true);
                        }
                    }
                });
            }
        }
        return checkBoxXMLDefaultPort;
    }	
	
	/**
     * This method initializes the textFieldXMLServer
     */
	private GuiUtilTextField getTextFieldXMLServer() {
        if (textFieldXMLServer == null) {
            textFieldXMLServer = new GuiUtilTextField(utilChangeHandler);
            textFieldXMLServer.setBounds(170, 75, 400, 18);
        }
        return textFieldXMLServer;
    }
	
	/**
     * This method initializes the textFieldXMLUserName
     */
	private GuiUtilTextField getTextFieldXMLUserName() {
        if (textFieldXMLUserName == null) {
            textFieldXMLUserName = new GuiUtilTextField(utilChangeHandler);
            textFieldXMLUserName.setBounds(170, 105, 240, 18);
        }
        return textFieldXMLUserName;
    }
	
    /**
     * This method initializes the xmlPasswordField
     */
    private GuiUtilPasswordFieldNew getPasswordFieldXMLPassword() {
        if (passwordFieldXMLPassword == null) {
            passwordFieldXMLPassword = new GuiUtilPasswordFieldNew(utilChangeHandler);
            passwordFieldXMLPassword.setBounds(170, 135, 240, 18);
        }
        return passwordFieldXMLPassword;
    }
	
    /**
     * This method initializes the passwordFieldXMLPasswordConfirm
     */
    private GuiUtilPasswordFieldNew getPasswordFieldXMLPasswordConfirm() {
        if (passwordFieldXMLPasswordConfirm == null) {
            passwordFieldXMLPasswordConfirm = new GuiUtilPasswordFieldNew(utilChangeHandler);
            passwordFieldXMLPasswordConfirm.setBounds(170, 165, 240, 18);
        }
        return passwordFieldXMLPasswordConfirm;
    }
	
	
	/**
     * This method initializes the textFieldXMLPath
     */
	private GuiUtilTextField getTextFieldXMLPath() {
        if (textFieldXMLPath == null) {
            textFieldXMLPath = new GuiUtilTextField(utilChangeHandler);
            textFieldXMLPath.setBounds(170, 195, 400, 18);
        }
        return textFieldXMLPath;
    }

	
	
	/**
     * This method initializes the buttonOK
     */
	private RalvinixButton getButtonOK() {
        if (buttonOK == null) {
            buttonOK = new RalvinixButton();
            buttonOK.setBounds(70, 15, 90, 25);
            buttonOK.setText(UtilLocale.getString("TXT_OK"));
            // Starts disabled; enabling it is left to the change handler, which was given this
            // button in initialize.
            buttonOK.setEnabled(false);
            buttonOK.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // The change handler is stopped and old error marks are cleared before the
                    // main panel runs, so fresh validation marks from getCorpDirRecordDetailData
                    // are the only ones shown.
                    utilChangeHandler.deactivate();
                    utilErrorComp.clearComponents();
                    // CHANGE updates the existing record; CREATE and a still-null actionMode both
                    // take the create path.
                    if (actionMode == ActionModeEnum.CHANGE) {
                        corpDirMainPanel.changeCorpDirRecord();
                    }
                    else {
                        corpDirMainPanel.createCorpDirRecord();
                    }
                }
            });
        }
        return buttonOK;
    }

	 /**
     * This method initializes the buttonCancel
     */
	private RalvinixButton getButtonCancel() {
        if (buttonCancel == null) {
            buttonCancel = new RalvinixButton();
            // Read-only mode has no OK button, so Cancel is moved from x=230 to x=150.
            if (isEditable) {
                buttonCancel.setBounds(230, 15, 90, 25);
            }
            else {
                buttonCancel.setBounds(150, 15, 90, 25);
            }
            buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));
            buttonCancel.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Only editable mode has a change handler; in read-only mode it is null, hence
                    // the guard.
                    if (isEditable) {
                        utilChangeHandler.deactivate();
                    }
                    corpDirMainPanel.removeCorpDirDetailPanel();
                }
            });
        }
        return buttonCancel;
    }

    
    
    /**
     * Set the corp dir record to be displayed in its data fields on the panel.
     * The type of the record selects the right tab.
     *  
     * @param corpDirRecord is the corp dir record that has to be displayed,
     *        or null if a new record is about to be created.
     */
    public void setCorpDirRecordDetailData(CorpDirRecord corpDirRecord) {
        // The order combo box listener is kept off for the whole load so the programmatic
        // selections below are not reported as edits; it is switched back on as the last step of
        // this method.
        comboBoxOrder.deactivateActionListener();
        if (corpDirRecord != null) {
            // Get the related record data from the data handler
            int relatedId = corpDirRecord.relatedId;
            CorpDirTypeType corpDirType =  corpDirRecord.type;
            // Remembers the id so the main panel can tell which record is being changed; the
            // related id selects the LDAP or XML record from the data handler.
            selectedCorpDirRecord = corpDirRecord.id;
            labelHeaderBar.setText(UtilLocale.getString("TXT_DIRECTORY_ENTRY"));
            // Determine the record type (decides the tab)
            panelTabbed.setFirstTab();
            if (corpDirType == CorpDirTypeType.LDAP) {
                panelTabbed.setEnabledAt(TAB_LDAP, true);
                panelTabbed.setEnabledAt(TAB_XML, false);
            }
            else {
                panelTabbed.setEnabledAt(TAB_LDAP, false);
                panelTabbed.setEnabledAt(TAB_XML, true);
            }

            // The flag stays false for existing records, so the disabled type combo box never
            // switches tabs; only the new-record branch turns it back on.
            actionListenerTypeActive = false;
            comboBoxType.setSelectedItem(corpDirType);
            comboBoxType.setEnabled(false);
            // An existing record needs as many positions as there are entries, unlike a new record
            // which needs one more.
            rebuiltComboBoxOrder(corpDirDataHandler.getNumberOfCorpDirEntries());
            if (corpDirType == CorpDirTypeType.LDAP) {
                LDAPRecord ldapRecord =  
                    corpDirDataHandler.getLDAPRecordByLDAPId(relatedId);
                if (ldapRecord != null) {
                    // Works on a clone, so edits go into this panel's copy and the data handler's
                    // record is untouched until the main panel saves. If the handler returns no
                    // record, the fields keep their earlier contents.
                    this.ldapRecord = ldapRecord.clone();
                    checkBoxActive.setSelected(this.ldapRecord.active);
                    // The stored order number is turned into the matching string item; an order
                    // outside 1..entry count matches no item and the combo box selection is left
                    // unchanged by Swing.
                    comboBoxOrder.setSelectedItem(Integer.toString(this.ldapRecord.order));
                    textFieldName.setText(this.ldapRecord.name);
                    textFieldLDAPSearchBase.setText(this.ldapRecord.searchBase);
                    comboBoxLDAPSearchType.deactivateActionListener();
                    // SN selects index 0 and every other search type selects index 1, matching the
                    // item order set up in getComboBoxLDAPSearchType.
                    if (this.ldapRecord.searchType == SearchNewType.SN) {
                        comboBoxLDAPSearchType.setSelectedIndex(0);
                    }
                    else {
                        comboBoxLDAPSearchType.setSelectedIndex(1);
                    }
                    comboBoxLDAPSearchType.activateActionListener();
                    comboBoxLDAPDisplayType.deactivateActionListener();
                    if (this.ldapRecord.displayType == DisplayNewType.SN_GN) {
                        comboBoxLDAPDisplayType.setSelectedIndex(0);
                    }
                    else {
                        comboBoxLDAPDisplayType.setSelectedIndex(1);
                    }
                    comboBoxLDAPDisplayType.activateActionListener();
                    textFieldLDAPServer.setText(this.ldapRecord.server);
                    textFieldLDAPPort.setText(String.valueOf(this.ldapRecord.port));
                    textFieldLDAPUserName.setText(this.ldapRecord.username);
                    // Password fields are reset with setInitial rather than filled, and
                    // getCorpDirRecordDetailData only copies a password when a field reports
                    // isChanged, so an untouched field leaves the record's password null.
                    passwordFieldLDAPPassword.setInitial();
                    passwordFieldLDAPPasswordConfirm.setInitial();
                    textFieldLDAPTimeout.setText(String.valueOf(this.ldapRecord.timeout));
                }
            }
            else {
                XMLApplRec xmlApplRec = corpDirDataHandler.getXMLRecordByXMLId(relatedId);
                if (xmlApplRec != null) {
                    // Same pattern as the LDAP branch: the editable copy is a clone, and General
                    // tab values come from the XML record's enable, corpDirOrder and name.
                    this.xmlApplRec = xmlApplRec.clone();
                    checkBoxActive.setSelected(this.xmlApplRec.enable);
                    comboBoxOrder.setSelectedItem(Integer.toString(this.xmlApplRec.corpDirOrder));
                    textFieldName.setText(this.xmlApplRec.name);
                    if (isEditable) {
                        checkBoxActive.requestFocusInWindow();
                    }

                    comboBoxXMLProtocol.deactivateActionListener();
                    comboBoxXMLProtocol.setSelectedItem(this.xmlApplRec.url.protocol);
                    comboBoxXMLProtocol.activateActionListener();
                    // A null or zero port means the default port: the field is emptied and the
                    // default-port box is ticked. Any other value, for example 8080, is shown as
                    // "8080" with the box cleared. The getter stores 0 again when the box is
                    // ticked.
                    if (this.xmlApplRec.url.port != null) {
                        if (this.xmlApplRec.url.port == 0) {
                            textFieldXMLPort.setText("");
                            checkBoxXMLDefaultPort.setSelected(true);
                        }
                        else {
                            textFieldXMLPort.setText("" + this.xmlApplRec.url.port);
                            checkBoxXMLDefaultPort.setSelected(false);
                        }
                    }
                    else {
                        textFieldXMLPort.setText("");
                        checkBoxXMLDefaultPort.setSelected(true);
                    }
                    textFieldXMLServer.setText(this.xmlApplRec.url.host);
                    textFieldXMLUserName.setText(this.xmlApplRec.url.username);
                    textFieldXMLPath.setText(this.xmlApplRec.url.path);
                    passwordFieldXMLPassword.setInitial();
                    passwordFieldXMLPasswordConfirm.setInitial();
                }
            }
            actionMode = ActionModeEnum.CHANGE;
        }
        else {
            // New record: id -1 and no held records, so getCorpDirRecordDetailData creates fresh
            // ones.
            selectedCorpDirRecord = -1;
            ldapRecord = null;
            xmlApplRec = null;
            
            panelTabbed.setFirstTab();
            // A new entry starts as LDAP, so the LDAP tab is enabled and the XML tab disabled to
            // match the type selected just below.
            panelTabbed.setEnabledAt(TAB_LDAP, true);
            panelTabbed.setEnabledAt(TAB_XML, false);
            
            // The flag is dropped around the programmatic LDAP selection so no change is reported,
            // and raised again so that the user's later choice of type switches the tabs.
            actionListenerTypeActive = false;
            comboBoxType.setSelectedItem(CorpDirTypeType.LDAP);
            comboBoxType.setEnabled(true);
            actionListenerTypeActive = true;
            labelHeaderBar.setText(UtilLocale.getString("TXT_NEW_DIRECTORY_ENTRY"));
            checkBoxActive.setSelected(false);
            // One more position than existing entries, so the new entry can be placed anywhere up
            // to the end; "1" is preselected.
            rebuiltComboBoxOrder(corpDirDataHandler.getNumberOfCorpDirEntries()+1);
            comboBoxOrder.setSelectedItem("1");
            textFieldName.setText("");
            textFieldLDAPSearchBase.setText("");
            comboBoxLDAPSearchType.deactivateActionListener();
            comboBoxLDAPSearchType.setSelectedIndex(0);
            comboBoxLDAPSearchType.activateActionListener();
            comboBoxLDAPDisplayType.deactivateActionListener();
            comboBoxLDAPDisplayType.setSelectedIndex(0);
            comboBoxLDAPDisplayType.activateActionListener();
            textFieldLDAPServer.setText("");
            // 389 is the standard LDAP port; the timeout default of 10 is in seconds, per the unit
            // label on the LDAP tab.
            textFieldLDAPPort.setText("389");
            textFieldLDAPUserName.setText("");
            passwordFieldLDAPPassword.setText("");
            passwordFieldLDAPPasswordConfirm.setText("");
            textFieldLDAPTimeout.setText("10");
            
            xmlApplRec = null;
            // Both XML password fields are blanked with setText("") instead of setInitial, and the
            // protocol defaults to the first offered item.
            comboBoxXMLProtocol.setSelectedIndex(0);
            textFieldXMLPort.setText("");
            // Ticking the default-port box fires its listener in editable mode, which also
            // disables the already emptied port field.
            checkBoxXMLDefaultPort.setSelected(true);
            textFieldXMLServer.setText("");
            textFieldXMLUserName.setText("");
            passwordFieldXMLPassword.setText("");
            passwordFieldXMLPasswordConfirm.setText("");
            textFieldXMLPath.setText("");
            checkBoxActive.requestFocusInWindow();
            
            actionMode = ActionModeEnum.CREATE;
        }
        
        // Editable panels hand the root pane to the change handler; read-only panels just focus
        // Cancel. Both use getRootPane, which Swing resolves only once the panel sits inside a
        // window, so this method must be called after the panel is shown in one.
        if (isEditable) {
            utilChangeHandler.initRootPane(getRootPane());
        }
        else {
            getButtonCancel().requestFocusInWindow();
        }
        // Cancel is the default button in both modes, so Enter closes the panel rather than
        // saving.
        getRootPane().setDefaultButton(getButtonCancel());
        // Re-enabled only now, after every field has been loaded, so later user selections in the
        // order box are reported again.
        comboBoxOrder.activateActionListener();
    }
    
    /**
     * Get the corp dir record's data that have been set on the corp dir 
     * record detail panel (used when saving data).
     * 
     * @return Object of type XMLApplRec or LDAPRecord, or null on invalid input.
     */
    public Object getCorpDirRecordDetailData() {
        // The selected type decides which record is filled; for existing records the type box is
        // disabled, so this matches the loaded record.
        if ((CorpDirTypeType)comboBoxType.getSelectedItem() == CorpDirTypeType.LDAP) {
            // A new LDAP entry has no held record yet, so a fresh LDAPRecord is created; for an
            // existing entry the loaded clone is updated in place.
            if (ldapRecord == null) {
                ldapRecord = new LDAPRecord();
            }
            ldapRecord.active = checkBoxActive.isSelected();
            // The order item is a decimal string from rebuiltComboBoxOrder, for example "2",
            // parsed back to the Integer 2.
            ldapRecord.order = new Integer(comboBoxOrder.getSelectedItem().toString());
            ldapRecord.name = textFieldName.getText();
            ldapRecord.searchBase = textFieldLDAPSearchBase.getText();
            if (comboBoxLDAPSearchType.getSelectedIndex() == 0) {
                ldapRecord.searchType = SearchNewType.SN;
            }
            else {
                ldapRecord.searchType = SearchNewType.GN;
            }
            if (comboBoxLDAPDisplayType.getSelectedIndex() == 0) {
                ldapRecord.displayType = DisplayNewType.SN_GN;
            }
            else {
                ldapRecord.displayType = DisplayNewType.CN;
            }
            ldapRecord.server = textFieldLDAPServer.getText();
            // An empty port is reported as a missing parameter; a non-numeric one such as "38a"
            // throws NumberFormatException and is reported as invalid format. Either way the port
            // field is marked and null is returned. User name, password and timeout are only
            // processed once a port is present.
            if (textFieldLDAPPort.getText().length() > 0) {
                try {
                    ldapRecord.port = Integer.parseInt(textFieldLDAPPort.getText());
                }
                catch (NumberFormatException e) {
                    GuiInfoConsole.showError(UtilLocale.getString("TXT_INPUT_FORMAT_INVALID"));
                    markErrorComponent(LDAPNewType.port.toString());
                    return null;
                }
                ldapRecord.username = textFieldLDAPUserName.getText();
                
                // The password is only set if the user has changed the password fields
                boolean isEmptyPasswordField = !passwordFieldLDAPPassword.isChanged() && !passwordFieldLDAPPasswordConfirm.isChanged();  
                // Both fields untouched: password stays null. Otherwise both fields must have been
                // changed and hold the same text. Example: typing "abc" only in the first field
                // makes the second unchanged, so the check fails; "abc" in both stores "abc";
                // "abc" and "abd" fails on equals.
                if(isEmptyPasswordField) {
                    ldapRecord.password = null;
                } else {
                    String clearTextPwd = new String(passwordFieldLDAPPassword.getPassword());
                    String clearTextConfPwd = new String(passwordFieldLDAPPasswordConfirm.getPassword());
                    isEmptyPasswordField = !passwordFieldLDAPPassword.isChanged() || !passwordFieldLDAPPasswordConfirm.isChanged();
                    boolean isPasswordMatch = !isEmptyPasswordField && clearTextPwd.equals(clearTextConfPwd); 
                    if(isPasswordMatch) {
                        ldapRecord.password = clearTextPwd;                        
                    } else {
                        GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));
                        markErrorComponent(LDAP_PASSWORD);
                        return null;
                        
                    }
                }
                
                // The timeout is mandatory: empty text is reported as missing and non-numeric text
                // as invalid format, both marking the timeout field and returning null.
                if (textFieldLDAPTimeout.getText().length() > 0) {
                    try {
                        ldapRecord.timeout = Integer.parseInt(textFieldLDAPTimeout.getText());
                    }
                    catch (NumberFormatException e) {
                        GuiInfoConsole.showError(UtilLocale.getString("TXT_INPUT_FORMAT_INVALID"));
                        markErrorComponent(LDAPNewType.timeout.toString());
                        return null;
                    }
                }
                else {
                    GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"), UtilLocale.getString("TXT_SERVER_SEARCH_TIMEOUT")));
                    markErrorComponent(LDAPNewType.timeout.toString());
                    return null;
                }
            }
            else {
                GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"), UtilLocale.getString("TXT_PORT")));
                markErrorComponent(LDAPNewType.port.toString());
                return null;
            }
            // Field values written before a failing check stay in ldapRecord even when null is
            // returned, since the same object is reused.
            return ldapRecord;
        }
        else {
            // A new XML entry gets a fresh record typed as CorpDir with an empty UrlClass, so the
            // url fields below can be assigned; an existing entry reuses the loaded clone.
            if (xmlApplRec == null) {
                xmlApplRec = new XMLApplRec();
                xmlApplRec.type = XMLApplicationTypeType.CorpDir;
                xmlApplRec.url = new UrlClass();
            }
            xmlApplRec.enable = checkBoxActive.isSelected();
            xmlApplRec.corpDirOrder = new Integer(comboBoxOrder.getSelectedItem().toString());
            xmlApplRec.name = textFieldName.getText();
            xmlApplRec.url.protocol = 
                (ProtType)comboBoxXMLProtocol.getSelectedItem();
            xmlApplRec.url.host = textFieldXMLServer.getText();
            xmlApplRec.url.username = textFieldXMLUserName.getText();
            xmlApplRec.url.path = textFieldXMLPath.getText();
            // A ticked default-port box stores port 0, the same value that
            // setCorpDirRecordDetailData reads back as the default port.
            if (checkBoxXMLDefaultPort.isSelected()) {
                xmlApplRec.url.port = 0;
            }
            else {
                int port = 0;
                // UtilMisc.getIntFromTextField returns -1 to signal unusable port text, in which
                // case the port field is marked and null returned.
                if ((port = UtilMisc.getIntFromTextField(textFieldXMLPort, UtilLocale.getString("TXT_PORT"), utilErrorComp, 10)) == -1) {
                    markErrorComponent(URLType.port.toString());
                    return null;
                }
                xmlApplRec.url.port = port;
            }
            
            // The password is only set if the user has changed the password fields
            boolean isEmptyPasswordField = !passwordFieldXMLPassword.isChanged() && !passwordFieldXMLPasswordConfirm.isChanged();  
            // Same password rule as the LDAP branch: untouched fields leave the URL password null,
            // and otherwise both fields must be changed and equal, or the XML password field is
            // marked and null returned.
            if(isEmptyPasswordField) {
                xmlApplRec.url.password = null;
            } else {
                String clearTextPwd = new String(passwordFieldXMLPassword.getPassword());
                String clearTextConfPwd = new String(passwordFieldXMLPasswordConfirm.getPassword());
                isEmptyPasswordField = !passwordFieldXMLPassword.isChanged() || !passwordFieldXMLPasswordConfirm.isChanged();
                boolean isPasswordMatch = !isEmptyPasswordField && clearTextPwd.equals(clearTextConfPwd); 
                if(isPasswordMatch) {
                    xmlApplRec.url.password = clearTextPwd;
                } else {
                    GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));
                    markErrorComponent(XML_PASSWORD);
                    return null;
                    
                }
            }
        
            // As with LDAP, the returned object is the panel's own held record, so later edits on
            // the panel change it too.
            return xmlApplRec;
        }
    }

    /**
     * Looks up the field registered under the key; keys with no registered field, which includes
     * every key in read-only mode, do nothing. Otherwise it switches to the field's stored tab and
     * marks it.
     */
    public void markErrorComponent(String guiComponentName) {
        JComponent component = utilErrorComp.getField(guiComponentName);
        if (component != null) {
            int tab = utilErrorComp.getTab(guiComponentName);
            panelTabbed.setSelectedIndex(tab);
            utilErrorComp.markComponent(component);
            
            // For a password key the confirmation field is marked as well, and both password
            // fields are reset with setInitial so neither keeps the rejected text.
            if (guiComponentName.equals(SysFeatCorpDirDetailPanel.LDAP_PASSWORD)) {
                utilErrorComp.markComponent(this.passwordFieldLDAPPasswordConfirm);
                this.passwordFieldLDAPPassword.setInitial();
                this.passwordFieldLDAPPasswordConfirm.setInitial();
            }
            else if (guiComponentName.equals(XML_PASSWORD)) {
                utilErrorComp.markComponent(this.passwordFieldXMLPasswordConfirm);
                this.passwordFieldXMLPassword.setInitial();
                this.passwordFieldXMLPasswordConfirm.setInitial();
            }
            
        }
    }
    
    /**
     * A null key returns null rather than being passed on; any other key yields the registered
     * label's text from utilErrorComp.
     */
    public String getErrorLabelText(String guiComponentName) {        
        if(guiComponentName == null) {
            return null;
        }
        
        return utilErrorComp.getLabelText(guiComponentName);
    }
    
    /**
     * Selects the General tab without changing which detail tab is enabled.
     */
    public void setDefaultTab() {
        panelTabbed.setFirstTab();
    }

    /**
     * Returns the loaded record's id, or -1 when the panel is set up for a new record.
     */
    public int getSelectedCorpDirRecord() {
        return selectedCorpDirRecord;
    }
}
