/*
 * Shows one corporate directory record in a two-tab Swing detail panel and, when opened from the
 * configuration navigation, lets the user edit it and turns the inputs back into a record. The
 * constructor stores its collaborators, then initialize decides whether the panel is editable and
 * builds the buttons and tabs through lazy getters. setDirectoryRecordDetailData loads a record
 * into the controls, and getDirectoryRecordDetailData validates the controls and builds a new
 * record, returning null after marking the faulty field. Editable fields are registered with
 * utilErrorComp under message field names and a tab index, so markErrorComponent can find a field
 * and switch to its tab.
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
import com.ralvinix.omilib.CorporateDirectoryHandler;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SysFeatDirectoryDetailPanel extends GuiUtilDetailPanel {
	private static final long serialVersionUID = 1L;
	
	// Tab indices
	private final static int TAB_GENERAL = 0;
	/**
	 * Tab indices match the order in which initialize adds the tabs, and are stored with each
	 * error field so the right tab can be selected.
	 */
	private final static int TAB_URL     = 1;
	
	private final static int X_SIZE_LABEL = 150;
	/**
	 * Left edge shared by every input control; labels start at x 30.
	 */
	private final static int X_POS_INPUT_FIELD = 190;
	
	/**
	 * Collaborators passed in by the constructor and used by the button listeners, error marking
	 * and validation.
	 */
	SysFeatDirectoryMainPanel directoryMainPanel = null;
	GuiMain.GuiNavPanelTypeEnum guiNavPanelType = null;
	CorporateDirectoryHandler corporateDirectoryHandler = null;
	UtilErrorComp utilErrorComp = null;
	private GuiUtilChangeHandler utilChangeHandler = null;
	
	/**
	 * Id of the record currently shown, copied unchanged into the record built by
	 * getDirectoryRecordDetailData.
	 */
	private int selectedDirectoryRecordId = 0;
	/**
	 * Text of the type selected before the latest change, used by the type combo listener to tell
	 * when the user switches away from LDAP; it is only set in editable mode.
	 */
	private String lastType = null;
	
	private RalvinixButton buttonOK = null;
	private RalvinixButton buttonCancel = null;
	/**
	 * Decided once in initialize before any control is built; the getters read it to choose
	 * listeners, positions and disabled state.
	 */
	private boolean isEditable = false;
	
	private RalvinixPanel tabGeneral = null;
		private GuiUtilComboBox comboBoxType = null;
		/**
		 * Guard for the type combo listener: it stays false while items are added and while a
		 * record's type is selected in code, so only user choices run the listener.
		 */
		private boolean actionListenerTypeActive = false;
		private GuiUtilCheckBox checkBoxActive = null;
		private GuiUtilTextField textFieldName = null;
		private GuiUtilTextField textFieldLDAPSearchBase = null;
		private GuiUtilComboBox comboBoxLDAPSearchType = null;
		private GuiUtilComboBox comboBoxLDAPDisplayType = null;
		private GuiUtilTextField textFieldLDAPTimeout = null;
		
	private RalvinixPanel tabUrl = null;
		/**
		 * Both labels share the same bounds in the first row of the URL tab; toggleViewLDAP keeps
		 * exactly one of them visible.
		 */
		private RalvinixLabel labelProtocol = null;
		private RalvinixLabel labelLDAPSecurity = null;
		private GuiUtilComboBox comboBoxProtocol = null;
		private GuiUtilComboBox comboBoxLDAPSecurity = null;
		private GuiUtilTextField textFieldPort = null;
		private GuiUtilCheckBox checkBoxUseDefaultPort = null;
		private GuiUtilTextField textFieldServer = null;
		private GuiUtilTextField textFieldUserName = null;
		private GuiUtilPasswordFieldNew passwordFieldPassword = null;
		private GuiUtilPasswordFieldNew passwordFieldPasswordConfirm = null;
		private GuiUtilTextField textFieldPath = null;
		private GuiUtilCheckBox checkBoxUseCommonCerts = null;
	
	public SysFeatDirectoryDetailPanel(SysFeatDirectoryMainPanel directoryMainPanel, GuiMain.GuiNavPanelTypeEnum guiNavPanelType, CorporateDirectoryHandler corporateDirectoryHandler, UtilErrorComp utilErrorComp) {
		super(300, 210);

		this.directoryMainPanel = directoryMainPanel;
		this.guiNavPanelType = guiNavPanelType;
		this.corporateDirectoryHandler = corporateDirectoryHandler;
		this.utilErrorComp = utilErrorComp;		

		// Runs after the collaborators are stored, because building the tabs registers fields with
		// utilErrorComp.
		initialize();
	}

	private void initialize() {
		// Only the configuration navigation type makes the panel editable; otherwise
		// utilChangeHandler stays null and every control is built with a null handler.
		if(guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
			// isEditable must be set before getButtonCancel runs on the next line, since the
			// Cancel button's position is chosen from it.
			isEditable = true;
			// The change handler gets both buttons and must exist before the tabs are built,
			// because each input getter passes it to its control.
			utilChangeHandler = new GuiUtilChangeHandler(getButtonOK(), getButtonCancel(), false);

			// The OK button is added to the button bar only in editable mode.
			panelButtonBar.add(getButtonOK());
		}
		
		// Tabs are added after the change handler exists so all controls receive it; their order
		// defines TAB_GENERAL and TAB_URL.
		panelTabbed.addTab(UtilLocale.getString("TXT_GENERAL_20"), getTabGeneral());
		panelTabbed.addTab(UtilLocale.getString("TXT_URL"), getTabUrl());
		
		// Cancel is added in both modes and, in editable mode, after OK.
		panelButtonBar.add(getButtonCancel());
	}
	
	private RalvinixButton getButtonOK() {
		if(buttonOK == null) {
			buttonOK = new RalvinixButton();
			buttonOK.setBounds(70, 15, 90, 25);
			buttonOK.setText(UtilLocale.getString("TXT_OK"));
			// OK starts disabled.
			buttonOK.setEnabled(false);
			
			buttonOK.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					// Stops change tracking and clears earlier error marks before handing over to
					// the main panel.
					utilChangeHandler.deactivate();
					utilErrorComp.clearComponents();
					directoryMainPanel.changeDirectoryRecord();
				}
			});			
		}
		
		return buttonOK;
	}

	private RalvinixButton getButtonCancel() {
		if(buttonCancel == null) {
			buttonCancel = new RalvinixButton();
			
			// In editable mode Cancel sits at x 230, right of OK which spans 70 to 160; without OK
			// it is placed at x 150.
			if(isEditable)
				buttonCancel.setBounds(160 + 70, 15, 90, 25);
			else
				buttonCancel.setBounds(150, 15, 90, 25);
			
			buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));
						
			buttonCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					// The change handler exists only in editable mode, so it is deactivated only
					// then.
					if(isEditable)
						utilChangeHandler.deactivate();
					directoryMainPanel.removeDirectoryDetailPanel();
				}
			});			
		}
		
		return buttonCancel;
	}
		
	// Tab General
	private RalvinixPanel getTabGeneral() {
		if(tabGeneral == null) {
			RalvinixLabel labelType = null;
			RalvinixLabel labelActive = null;
			RalvinixLabel labelName = null;
			RalvinixLabel labelSearchBase = null;
			RalvinixLabel labelSearchType = null;
			RalvinixLabel labelDisplayType = null;
			RalvinixLabel labelTimeout = null;
			RalvinixLabel labelUnitSecond = null;

			tabGeneral = new RalvinixPanel();
			tabGeneral.setLayout(null);
			
			labelType = new RalvinixLabel();
			labelType.setBounds(30, 15, 120, 16);
			labelType.setText(UtilLocale.getString("TXT_TYPE"));
			labelActive = new RalvinixLabel();
			labelActive.setBounds(30, 45, 120, 16);
			labelActive.setText(UtilLocale.getString("TXT_ACTIVE"));
			labelName = new RalvinixLabel();
			labelName.setBounds(30, 75, 120, 16);
			labelName.setText(UtilLocale.getString("TXT_NAME"));
			labelSearchBase = new RalvinixLabel();
			labelSearchBase.setBounds(30, 105, 120, 16);
			labelSearchBase.setText(UtilLocale.getString("TXT_SEARCH_BASE"));
			labelSearchType = new RalvinixLabel();
			labelSearchType.setBounds(30, 135, 120, 16);
			labelSearchType.setText(UtilLocale.getString("TXT_SEARCH_TYPE"));
			labelDisplayType = new RalvinixLabel();
			labelDisplayType.setBounds(30, 165, 120, 16);
			labelDisplayType.setText(UtilLocale.getString("TXT_DISPLAY_TYPE"));
			labelTimeout = new RalvinixLabel();
			// Taller than the other labels so the HTML text can wrap onto a second line.
			labelTimeout.setBounds(30, 195, 120, 31);
			labelTimeout.setTextHtml(UtilLocale.getString("TXT_SERVER_SEARCH_TIMEOUT"));
			labelUnitSecond = new RalvinixLabel();
			labelUnitSecond.setBounds(260, 195, 45, 16);
			labelUnitSecond.setText(UtilLocale.getString("TXT_UNIT_SECOND"));
			
			tabGeneral.add(labelType);
			tabGeneral.add(getComboBoxType());
			tabGeneral.add(labelActive);
			tabGeneral.add(getCheckBoxActive());
			tabGeneral.add(labelName);
			tabGeneral.add(getTextFieldName());
			
			tabGeneral.add(labelSearchBase);
			tabGeneral.add(getTextFieldLDAPSearchBase());
			tabGeneral.add(labelSearchType);
			tabGeneral.add(getComboBoxLDAPSearchType());
			tabGeneral.add(labelDisplayType);
			tabGeneral.add(getComboBoxLDAPDisplayType());
			tabGeneral.add(labelTimeout, null);
			tabGeneral.add(getTextFieldLDAPTimeout(), null);
			tabGeneral.add(labelUnitSecond, null);
			
			// Name, search base and timeout are registered under the CorporateDirectoryType field
			// names so an error for that name marks the field and selects the General tab; in
			// read-only mode the whole tab is disabled instead.
			if(isEditable) {
				utilErrorComp.putWithTab(
						OmiMessage.CorporateDirectoryType.name.name(),
						labelName, textFieldName, TAB_GENERAL );
				utilErrorComp.putWithTab(
						OmiMessage.CorporateDirectoryType.searchBase.name(),
						labelSearchBase, textFieldLDAPSearchBase, TAB_GENERAL );
				utilErrorComp.putWithTab(
						OmiMessage.CorporateDirectoryType.timeout.name(),
						labelTimeout, textFieldLDAPTimeout, TAB_GENERAL );
			}
			else
				UtilSetPanelEditable.setDisabled(tabGeneral);
		}
		
		return tabGeneral;
	}
	
	private GuiUtilComboBox getComboBoxType() {
		if(comboBoxType == null) {
			comboBoxType = new GuiUtilComboBox();
			comboBoxType.setBounds(X_POS_INPUT_FIELD, 15, 170, 20);
			
			// Items are the display text of each directory type, so the selection and a record's
			// type are compared as text throughout this class.
			for(int i = 0; i < OmiMessage.CorporateDirectoryTypeType.values().length; i++)
				comboBoxType.addItem(OmiMessage.CorporateDirectoryTypeType.values()[i].getText());
			
			comboBoxType.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					// Skipped while the flag is false, so items added at construction and
					// programmatic selections do not toggle the view or activate the change
					// handler.
					if(actionListenerTypeActive) {
						String selectedType = (String)((GuiUtilComboBox)event.getSource()).getSelectedItem();
						
						// Choosing LDAP shows the security row; leaving LDAP for another type
						// shows the protocol row again; switching between two non-LDAP types
						// changes nothing in the view.
						if(selectedType.equals(OmiMessage.CorporateDirectoryTypeType.LDAP.getText()))
							toggleViewLDAP(true);
						else if(lastType.equals(OmiMessage.CorporateDirectoryTypeType.LDAP.getText()))
							toggleViewLDAP(false);
						
						// Stored after the check so the next change compares against this choice.
						lastType = selectedType;
							
						// Any user change of type counts as an edit for the change handler.
						utilChangeHandler.activate();
					}
				}
			});
			
			// Listening starts only after all items are in the combo.
			actionListenerTypeActive = true;
		}
		
		return comboBoxType;
	}
	
	private GuiUtilCheckBox getCheckBoxActive() {
		if(checkBoxActive == null)
			checkBoxActive = new GuiUtilCheckBox(utilChangeHandler, X_POS_INPUT_FIELD - 5, 45);
		
		return checkBoxActive;
	}
	
	private GuiUtilTextField getTextFieldName() {
		if(textFieldName == null) {
			textFieldName = new GuiUtilTextField(utilChangeHandler);
			textFieldName.setBounds(X_POS_INPUT_FIELD, 75, 160, 18);
		}
		
		return textFieldName;
	}
	
	private GuiUtilTextField getTextFieldLDAPSearchBase() {
		if(textFieldLDAPSearchBase == null) {
			textFieldLDAPSearchBase = new GuiUtilTextField(utilChangeHandler);
			textFieldLDAPSearchBase.setBounds(X_POS_INPUT_FIELD, 105, 400, 18);
		}
		
		return textFieldLDAPSearchBase;
	}
	
	private GuiUtilComboBox getComboBoxLDAPSearchType() {
		if(comboBoxLDAPSearchType == null) {
			// Index 0 stands for surname and index 1 for given name; setDirectoryRecordDetailData
			// and getDirectoryRecordDetailData map the search type by these indices, so the item
			// order must stay.
			comboBoxLDAPSearchType = new GuiUtilComboBox(utilChangeHandler);
			comboBoxLDAPSearchType.setBounds(X_POS_INPUT_FIELD, 135, 170, 20);
			comboBoxLDAPSearchType.addItem(UtilLocale.getString("TXT_SURNAME"));
			comboBoxLDAPSearchType.addItem(UtilLocale.getString("TXT_GIVEN_NAME"));
			
			// Listening is turned on only after both items are added, the same pattern used around
			// programmatic selections later.
			comboBoxLDAPSearchType.activateActionListener();
		}
		
		return comboBoxLDAPSearchType;
	}
		
	private GuiUtilComboBox getComboBoxLDAPDisplayType() {
		if(comboBoxLDAPDisplayType == null) {
			comboBoxLDAPDisplayType = new GuiUtilComboBox(utilChangeHandler);
			comboBoxLDAPDisplayType.setBounds(X_POS_INPUT_FIELD, 165, 170, 20);
			// Index 0 maps to SN_GN and index 1 to CN in both the load and the build methods, so
			// the item order must stay.
			comboBoxLDAPDisplayType.addItem(UtilLocale.getString("TXT_SURNAME_GIVEN_NAME"));
			comboBoxLDAPDisplayType.addItem(UtilLocale.getString("TXT_GIVEN_NAME_AND_SURNAME"));
			
			comboBoxLDAPDisplayType.activateActionListener();
		}
		
		return comboBoxLDAPDisplayType;
	}
	
	private GuiUtilTextField getTextFieldLDAPTimeout() {
		if(textFieldLDAPTimeout == null) {
			textFieldLDAPTimeout = new GuiUtilTextField(utilChangeHandler);
			textFieldLDAPTimeout.setBounds(X_POS_INPUT_FIELD, 195, 60, 18);
		}
		
		return textFieldLDAPTimeout;
	}
	
	
	// Tab Server address
	private RalvinixPanel getTabUrl() {
		if(tabUrl == null) {
			tabUrl = new RalvinixPanel();
			tabUrl.setLayout(null);
			
			labelProtocol = new RalvinixLabel();
			labelProtocol.setBounds(30, 15, X_SIZE_LABEL, 16);
			labelProtocol.setText(UtilLocale.getString("TXT_PROTOCOL"));
			// Both first-row labels start hidden; setDirectoryRecordDetailData shows one of them
			// through toggleViewLDAP.
			labelProtocol.setVisible(false);
			labelLDAPSecurity = new RalvinixLabel();
			labelLDAPSecurity.setBounds(30, 15, X_SIZE_LABEL, 16);
			labelLDAPSecurity.setText(UtilLocale.getString("TXT_SECURITY"));
			labelLDAPSecurity.setVisible(false);
			
			RalvinixLabel labelPort = new RalvinixLabel();
			labelPort.setBounds(30, 45, X_SIZE_LABEL, 16);
			labelPort.setText(UtilLocale.getString("TXT_PORT"));
			
			RalvinixLabel labelUseDefaultPort = new RalvinixLabel();
			labelUseDefaultPort.setBounds(270, 45, 145, 16);
			labelUseDefaultPort.setText(UtilLocale.getString("TXT_USE_DEFAULT_PORT"));
			labelUseDefaultPort.setHorizontalAlignment(SwingConstants.RIGHT);
			
			RalvinixLabel labelServer = new RalvinixLabel();
			labelServer.setBounds(30, 75, X_SIZE_LABEL, 16);
			labelServer.setText(UtilLocale.getString("TXT_SERVER"));
			
			RalvinixLabel labelUserName = new RalvinixLabel();
			labelUserName.setBounds(30, 105, X_SIZE_LABEL, 16);
			labelUserName.setText(UtilLocale.getString("TXT_USER_NAME"));
			
			RalvinixLabel labelPassword = new RalvinixLabel();
			labelPassword.setBounds(30, 135, X_SIZE_LABEL, 16);
			labelPassword.setText(UtilLocale.getString("TXT_PASSWORD"));
			RalvinixLabel labelPasswordConfirm = new RalvinixLabel();
			labelPasswordConfirm.setBounds(30, 165, X_SIZE_LABEL, 32);
			labelPasswordConfirm.setTextHtml(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION"));
	
			RalvinixLabel labelPath = new RalvinixLabel();
			// Narrower than the other labels, and two lines tall for the wrapped HTML text.
			labelPath.setBounds(30, 195, X_SIZE_LABEL - 20, 32);
			labelPath.setTextHtml(UtilLocale.getString("TXT_PATH_AND_PARAMETERS"));
			
			RalvinixLabel labelUseProvisioningSecurity = new RalvinixLabel();
			labelUseProvisioningSecurity.setBounds(30, 225, X_SIZE_LABEL, 48);
			labelUseProvisioningSecurity.setTextHtml(UtilLocale.getString("TXT_USE_PROVISIONING_SECURITY_CONFIGURATION"));
			
			tabUrl.add(labelProtocol);
			tabUrl.add(labelLDAPSecurity);
			tabUrl.add(getComboBoxProtocol());
			tabUrl.add(getComboBoxLDAPSecurity());
			tabUrl.add(labelPort);
			tabUrl.add(getTextFieldPort());
			tabUrl.add(labelUseDefaultPort);
			tabUrl.add(getCheckBoxUseDefaultPort());
			
			tabUrl.add(labelServer);
			tabUrl.add(getTextFieldServer());
			tabUrl.add(labelUserName);
			tabUrl.add(getTextFieldUserName());
			tabUrl.add(labelPassword);
			tabUrl.add(getPasswordFieldPassword());
			tabUrl.add(labelPasswordConfirm);
			tabUrl.add(getPasswordFieldPasswordConfirm());
			tabUrl.add(labelPath);
			tabUrl.add(getTextFieldPath());
			tabUrl.add(labelUseProvisioningSecurity);
			tabUrl.add(getCheckBoxUseCommonCerts(), null);
			
			// Port, server, user name, password and path are registered under the URLType field
			// names for the URL tab; the password key names only the first password field, and
			// markErrorComponent marks the confirmation field as well.
			if(isEditable) {
				utilErrorComp.putWithTab(
						OmiMessage.URLType.port.name(),
						labelPort, textFieldPort, TAB_URL);
				utilErrorComp.putWithTab(
						OmiMessage.URLType.host.name(),
						labelServer, textFieldServer, TAB_URL);
				utilErrorComp.putWithTab(
						OmiMessage.URLType.username.name(),
						labelUserName, textFieldUserName, TAB_URL);
				utilErrorComp.putWithTab(
						OmiMessage.URLType.password.name(),
						labelPassword, passwordFieldPassword, TAB_URL);
				utilErrorComp.putWithTab(
						OmiMessage.URLType.path.name(),
						labelPath, textFieldPath, TAB_URL);
			}
			else
				UtilSetPanelEditable.setDisabled(tabUrl);
		}
		
		return tabUrl;
	}
	
	private GuiUtilComboBox getComboBoxProtocol() {
		if(comboBoxProtocol == null) {
			comboBoxProtocol = new GuiUtilComboBox(utilChangeHandler);
			comboBoxProtocol.setBounds(X_POS_INPUT_FIELD, 15, 100, 20);
			
			// Only protocols whose isValid returns true are offered; the items are the enum
			// constants themselves, which getDirectoryRecordDetailData casts back to ProtType.
			if(OmiMessage.ProtType.HTTP.isValid())
				comboBoxProtocol.addItem(OmiMessage.ProtType.HTTP);
			
			if(OmiMessage.ProtType.HTTPS.isValid())
				comboBoxProtocol.addItem(OmiMessage.ProtType.HTTPS);
			
			// In read-only mode the combo is disabled here as well as through the disabled tab.
			if(isEditable)
				comboBoxProtocol.activateActionListener();
			else
				comboBoxProtocol.setEnabled(false);
			
			// Hidden until a record is loaded and toggleViewLDAP picks the protocol or security
			// row.
			comboBoxProtocol.setVisible(false);
		}
		
		return comboBoxProtocol;
	}
	
	private GuiUtilComboBox getComboBoxLDAPSecurity() {
		if(comboBoxLDAPSecurity == null) {
			comboBoxLDAPSecurity = new GuiUtilComboBox(utilChangeHandler);
			comboBoxLDAPSecurity.setBounds(X_POS_INPUT_FIELD, 15, 100, 20);
			
			// Sets the display text on the shared enum constants before listing them; items are
			// each constant's toString, a record's value is selected by its toString and converted
			// back by guiValueToEnum, so these three must agree.
			OmiMessage.LDAPSecurityType.None.setGuiValue(UtilLocale.getString("TXT_NONE"));
			OmiMessage.LDAPSecurityType.STARTTLS.setGuiValue(UtilLocale.getString("TXT_STARTTLS"));
			OmiMessage.LDAPSecurityType.LDAPS.setGuiValue(UtilLocale.getString("TXT_LDAPS"));
			
			for(int i = 0; i < OmiMessage.LDAPSecurityType.values().length; i++)
				comboBoxLDAPSecurity.addItem(OmiMessage.LDAPSecurityType.values()[i].toString());
			
			if(isEditable)
				comboBoxLDAPSecurity.activateActionListener();
			else
				comboBoxLDAPSecurity.setEnabled(false);
			
			comboBoxLDAPSecurity.setVisible(false);
		}
		
		return comboBoxLDAPSecurity;
	}
	
	private GuiUtilTextField getTextFieldPort() {
		if(textFieldPort == null) {
			textFieldPort = new GuiUtilTextField(utilChangeHandler);
			textFieldPort.setBounds(X_POS_INPUT_FIELD, 45, 70, 18);
		}
		
		return textFieldPort;
	}
	
	private GuiUtilCheckBox getCheckBoxUseDefaultPort() {
		if(checkBoxUseDefaultPort == null) {
			// Placed at x 190 + 70 + 155 = 415, exactly where the right-aligned label spanning 270
			// to 415 ends.
			checkBoxUseDefaultPort = new GuiUtilCheckBox(utilChangeHandler, X_POS_INPUT_FIELD + 70 + 155, 42);
			
			if(isEditable) {
				// Added only in editable mode; a ChangeListener runs on every button-model change,
				// not just selection, so it simply re-applies the state matching the check mark.
				checkBoxUseDefaultPort.addChangeListener(new ChangeListener() {
					@Override
					public void stateChanged(ChangeEvent e) {
						if(checkBoxUseDefaultPort.isSelected()) {
							// Ticking clears and disables the port field; unticking re-enables it
							// but does not restore the cleared text.
							textFieldPort.setText("");
							textFieldPort.setEnabled(false);
						}
						else
							textFieldPort.setEnabled(true);
					}
				});
			}
		}

		return checkBoxUseDefaultPort;
	}

	private GuiUtilTextField getTextFieldServer() {
		if(textFieldServer == null) {
			textFieldServer = new GuiUtilTextField(utilChangeHandler);
			textFieldServer.setBounds(X_POS_INPUT_FIELD, 75, 400, 18);
		}
		
		return textFieldServer;
	}

	private GuiUtilTextField getTextFieldUserName() {
		if(textFieldUserName == null) {
			textFieldUserName = new GuiUtilTextField(utilChangeHandler);
			textFieldUserName.setBounds(X_POS_INPUT_FIELD, 105, 240, 18);
		}
		
		return textFieldUserName;
	}
	
	private GuiUtilPasswordFieldNew getPasswordFieldPassword() {
		if(passwordFieldPassword == null) {
			passwordFieldPassword = new GuiUtilPasswordFieldNew(utilChangeHandler);
			passwordFieldPassword.setBounds(X_POS_INPUT_FIELD, 135, 240, 18);
		}
		
		return passwordFieldPassword;
	}
	
	private GuiUtilPasswordFieldNew getPasswordFieldPasswordConfirm() {
		if(passwordFieldPasswordConfirm == null) {
			passwordFieldPasswordConfirm = new GuiUtilPasswordFieldNew(utilChangeHandler);
			passwordFieldPasswordConfirm.setBounds(X_POS_INPUT_FIELD, 165, 240, 18);
		}
		
		return passwordFieldPasswordConfirm;
	}
	
	private GuiUtilTextField getTextFieldPath() {
		if(textFieldPath == null) {
			textFieldPath = new GuiUtilTextField(utilChangeHandler);
			textFieldPath.setBounds(X_POS_INPUT_FIELD, 195, 400, 18);
		}
		
		return textFieldPath;
	}

	private GuiUtilCheckBox getCheckBoxUseCommonCerts() {
		if(checkBoxUseCommonCerts == null)
			checkBoxUseCommonCerts = new GuiUtilCheckBox(utilChangeHandler, X_POS_INPUT_FIELD - 5, 225);
		
		return checkBoxUseCommonCerts;
	}

	/**
	 * Swaps which label and combo occupy the first row of the URL tab: true shows the LDAP
	 * security pair, false the protocol pair.
	 */
	private void toggleViewLDAP(boolean viewLDAP) {
		labelLDAPSecurity.setVisible(viewLDAP);
		comboBoxLDAPSecurity.setVisible(viewLDAP);
		labelProtocol.setVisible(!viewLDAP);
		comboBoxProtocol.setVisible(!viewLDAP);
	}

	/**
	 * Set the received directory record detail data to the corresponding GUI components to display
	 * it on the GUI
	 * @param directoryRecordDetailData contains all directory record data of the selected directory
	 * record 
	 */
	protected void setDirectoryRecordDetailData(CorporateDirectoryHandler.CorporateDirectoryRecord directoryRecordDetailData) {
		// Kept so the record built later carries the same id.
		selectedDirectoryRecordId = directoryRecordDetailData.id;
		
		// Every newly loaded record starts on the General tab.
		panelTabbed.setFirstTab();
		
		// set panel title with the number of the record
		labelHeaderBar.setText(String.format(
				"%s #%d", 
				UtilLocale.getString("TXT_DIRECTORY_ENTRY"),
				directoryRecordDetailData.id));
		
		// The flag is cleared around the programmatic selection so loading a record neither
		// toggles the view against a stale lastType nor activates the change handler.
		actionListenerTypeActive = false;
		comboBoxType.setSelectedItem(directoryRecordDetailData.type);
		actionListenerTypeActive = true;
		
		checkBoxActive.setSelected(directoryRecordDetailData.active);
		
		textFieldName.setText(directoryRecordDetailData.name);
		
		comboBoxLDAPSearchType.deactivateActionListener();
		// Any search type other than SN shows index 1, and any display type other than SN_GN below
		// shows index 1.
		if(directoryRecordDetailData.searchType == OmiMessage.SearchNewType.SN)
			comboBoxLDAPSearchType.setSelectedIndex(0);
		else
			// OmiMessage.SearchNewType.GN
			comboBoxLDAPSearchType.setSelectedIndex(1);
		comboBoxLDAPSearchType.activateActionListener();

		comboBoxLDAPDisplayType.deactivateActionListener();
		if(directoryRecordDetailData.displayType == OmiMessage.DisplayNewType.SN_GN)
			comboBoxLDAPDisplayType.setSelectedIndex(0);
		else 
			// OmiMessage.DisplayNewType.CN
			comboBoxLDAPDisplayType.setSelectedIndex(1);
		comboBoxLDAPDisplayType.activateActionListener();
		
		textFieldLDAPSearchBase.setText(directoryRecordDetailData.searchBase);
		// The integer timeout is shown as text; getDirectoryRecordDetailData parses it back.
		textFieldLDAPTimeout.setText(String.valueOf(directoryRecordDetailData.timeout));

		// In editable mode the combos' listeners are silenced while the stored value is selected,
		// and lastType is updated to the loaded type; in read-only mode no listener was activated,
		// so the value is selected directly.
		if(isEditable) {
			if(directoryRecordDetailData.type.equals(OmiMessage.CorporateDirectoryTypeType.LDAP.getText())) {
				toggleViewLDAP(true);
				comboBoxLDAPSecurity.deactivateActionListener();
				comboBoxLDAPSecurity.setSelectedItem(directoryRecordDetailData.ldapSecurity.toString());
				comboBoxLDAPSecurity.activateActionListener();
			}
			else {
				toggleViewLDAP(false);
				comboBoxProtocol.deactivateActionListener();
				comboBoxProtocol.setSelectedItem(directoryRecordDetailData.url.protocol);
				comboBoxProtocol.activateActionListener();
			}
		
			lastType = directoryRecordDetailData.type;
		}
		else {
			if(directoryRecordDetailData.type.equals(OmiMessage.CorporateDirectoryTypeType.LDAP.getText())) {
				toggleViewLDAP(true);
				comboBoxLDAPSecurity.setSelectedItem(directoryRecordDetailData.ldapSecurity.toString());
			}
			else {
				toggleViewLDAP(false);
				comboBoxProtocol.setSelectedItem(directoryRecordDetailData.url.protocol);
			}
		}
		
		// A null or zero port is shown as an empty field with the default-port box ticked; for
		// example port 8080 shows "8080" with the box unticked. In editable mode ticking the box
		// also disables the field through its change listener.
		if(directoryRecordDetailData.url.port != null) {
			if(directoryRecordDetailData.url.port.intValue() == 0) {
				textFieldPort.setText("");
				checkBoxUseDefaultPort.setSelected(true);
			}
			else {
				textFieldPort.setText(String.valueOf(directoryRecordDetailData.url.port));
				checkBoxUseDefaultPort.setSelected(false);
			}
		}
		else {
			textFieldPort.setText("");
			checkBoxUseDefaultPort.setSelected(true);
		}
		
		textFieldServer.setText(directoryRecordDetailData.url.host);
		textFieldUserName.setText(directoryRecordDetailData.url.username);
		textFieldPath.setText(directoryRecordDetailData.url.path);

		// Do not show any password, reset both password fields
		passwordFieldPassword.setInitial();
		passwordFieldPasswordConfirm.setInitial();

		// checkbox "Use provisioning security configuration" preset
		if(directoryRecordDetailData.url.useCommonCerts != null)
			checkBoxUseCommonCerts.setSelected(directoryRecordDetailData.url.useCommonCerts);
		else
			checkBoxUseCommonCerts.setSelected(false);
 
		// In editable mode the change handler is initialised with the root pane after all fields
		// are filled; in read-only mode focus goes to Cancel.
		if(isEditable)
			utilChangeHandler.initRootPane(getRootPane());
		else
			getButtonCancel().requestFocusInWindow();
		
		// Cancel is the default button in both modes.
		getRootPane().setDefaultButton(getButtonCancel());
	}

	/**
	 * Get all input values of the detail panel to create an CorporateDirectoryRecord object.
	 * In case of an invalid user input:
	 * 		show an error message,
	 * 		mark the error component and select its tab,
	 * 		return null.
	 * In case of valid input values:
	 * 		return an CorporateDirectoryRecord object.
	 * @return CorporateDirectoryRecord object or null
	 */
	protected CorporateDirectoryHandler.CorporateDirectoryRecord getDirectoryRecordDetailData() {
		// Values are read in order and the method returns null at the first invalid input, after
		// showing an error and marking the field.
		CorporateDirectoryHandler.CorporateDirectoryRecord directoryRecordData = new CorporateDirectoryHandler.CorporateDirectoryRecord();
		directoryRecordData.id = selectedDirectoryRecordId;
		directoryRecordData.type = (String)comboBoxType.getSelectedItem();
		directoryRecordData.active = checkBoxActive.isSelected();
		directoryRecordData.name = textFieldName.getText();
		
		directoryRecordData.searchBase = textFieldLDAPSearchBase.getText();
		
		if(comboBoxLDAPSearchType.getSelectedIndex() == 0)
			directoryRecordData.searchType = OmiMessage.SearchNewType.SN;
		else
			directoryRecordData.searchType = OmiMessage.SearchNewType.GN;

		if(comboBoxLDAPDisplayType.getSelectedIndex() == 0)
			directoryRecordData.displayType = OmiMessage.DisplayNewType.SN_GN;
		else
			directoryRecordData.displayType = OmiMessage.DisplayNewType.CN;
		
		// An empty timeout is reported as missing, text such as "3O" fails parsing and is reported
		// as invalid format, while "30" gives 30.
		if (textFieldLDAPTimeout.getText().length() > 0) {
			try {
				directoryRecordData.timeout = Integer.parseInt(textFieldLDAPTimeout.getText());
			}
			catch (NumberFormatException e) {
				GuiInfoConsole.showError(UtilLocale.getString("TXT_INPUT_FORMAT_INVALID"));
				markErrorComponent(OmiMessage.CorporateDirectoryType.timeout.toString());
				return null;
			}
		}
		else {
			GuiInfoConsole.showError(String.format(
					UtilLocale.getString("TXT_PARAMETER_*_MISSING"),
					UtilLocale.getString("TXT_SERVER_SEARCH_TIMEOUT")));
			markErrorComponent(OmiMessage.CorporateDirectoryType.timeout.toString());
			return null;
		}

		// Only one of ldapSecurity and url.protocol is set, depending on whether the type is LDAP;
		// the other keeps whatever the new record object starts with.
		if(directoryRecordData.type.equals(OmiMessage.CorporateDirectoryTypeType.LDAP.getText()))
			directoryRecordData.ldapSecurity = OmiMessage.LDAPSecurityType.guiValueToEnum(comboBoxLDAPSecurity.getSelectedItem().toString());
		else
			directoryRecordData.url.protocol = (OmiMessage.ProtType)comboBoxProtocol.getSelectedItem();

		directoryRecordData.url.host = textFieldServer.getText();
		directoryRecordData.url.username = textFieldUserName.getText();
		directoryRecordData.url.path = textFieldPath.getText();
		
		// Default port is encoded as 0, the same value setDirectoryRecordDetailData reads back as
		// a ticked box.
		if(checkBoxUseDefaultPort.isSelected())
			directoryRecordData.url.port = 0;
		else {
			int port = 0;
			// A result of -1 is treated as failure, after which the port field is marked and null
			// returned.
			if((port = UtilMisc.getIntFromTextField(
					textFieldPort, 
					UtilLocale.getString("TXT_PORT"),
					utilErrorComp,
					10)) != -1)
				directoryRecordData.url.port = port;
			else {
				markErrorComponent(OmiMessage.URLType.port.name());
				return null;
			}
		}
		
		// check if password and/or confirmation field is changed in order to
		// determine whether the password has been changed
		if(passwordFieldPassword.isChanged() || passwordFieldPasswordConfirm.isChanged()) {
			// Check first, if both passwords are the same
			String passw = new String(passwordFieldPassword.getPassword());
			String confirm = new String(passwordFieldPasswordConfirm.getPassword());
			
			// check if both fields are changed
			if(passwordFieldPassword.isChanged()
					&& passwordFieldPasswordConfirm.isChanged()
					&& passw.equals(confirm)) {
				directoryRecordData.url.password = passw;
				directoryRecordData.url.passwordChanged = true;
			}
			else {
				GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));
				markErrorComponent(OmiMessage.URLType.password.name());
				return null;
			}
		}
		else {
			// With neither field touched no password is sent and passwordChanged is false.
			directoryRecordData.url.password = null;
			directoryRecordData.url.passwordChanged = false;
		}
		
		directoryRecordData.url.useCommonCerts = checkBoxUseCommonCerts.isSelected();
		
		return directoryRecordData;
	}
	
	/**
	 * Marks an specific error component. It also sets the proper tab.
	 * @param fieldName the key of the error component
	 */
	public void markErrorComponent(String fieldName) {

		// Looks up the component registered under this key; if nothing is found, as in read-only
		// mode where no fields were registered, the method does nothing.
		JComponent errorComponent = utilErrorComp.getField(fieldName);
		if(errorComponent != null) {
			// Switches to the tab stored with the field so the marked component is visible.
			panelTabbed.setSelectedIndex(utilErrorComp.getTab(fieldName));
			utilErrorComp.markComponent(errorComponent);
			
			// For a password error both fields are marked and cleared, so the user must enter both
			// again.
			if(fieldName.equals(OmiMessage.URLType.password.name())) {
				// Mark both password fields.
				utilErrorComp.markComponent(passwordFieldPasswordConfirm);
				// Invalid passwords: reset password fields
				passwordFieldPassword.setInitial();
				passwordFieldPasswordConfirm.setInitial();
			}
		}
		
		return;
	}
	
	/**
	 * Sets the first tab to the Tabbed Panel
	 */
	protected void setDefaultTab() {
		// Same tab reset as the one done when a record is loaded.
		panelTabbed.setFirstTab();
	}
	
	/**
	 * A null error key is passed through as null; otherwise the label text registered for that key
	 * is returned.
	 */
	public String getErrorLabelText(String error) {
		if(error == null)
			return null;
		else
			return utilErrorComp.getLabelText(error);
	}
}
