/*
 * Shows one corporate directory record in a two-tab Swing panel, General and URL, either editable
 * or view-only depending on the navigation panel type given to the constructor. initialize builds
 * the tabs and buttons through lazy getters. setDirectoryRecordDetailData fills every component
 * from a record and only then starts change observation. getDirectoryRecordDetailData reads the
 * components back into a new record, checks timeout, port and password, and returns null after
 * marking the faulty field. OK hands control to the main panel's changeDirectoryRecord, and Cancel
 * asks the main panel to remove this panel.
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
import com.ralvinix.omilib.CorporateDirectoryHandler.CorporateDirectoryRecord;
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

//This class represents the panel showing details of one directory record
//Editable panel for this entry: Tabbs with components (Labels and Textfields)
//Not editable panel for this entry: the same tabs, disabled
public class SysFeatDirectoryDetailPanel extends GuiUtilDetailPanel {

	private static final long serialVersionUID = 1L;

	// tab indices
	private static final int TAB_GENERAL = 0;
	/**
	 * Tab indices follow the order of the addTab calls in initialize; they are stored with each
	 * error field so markErrorComponent can switch to the tab holding that field.
	 */
	private static final int TAB_URL = 1;

	// references to other classes, own references
	SysFeatDirectoryMainPanel directoryMainPanel = null;
	/**
	 * Only GUI_NAV_PANEL_CONFIG makes the panel editable; any other value gives the view-only
	 * panel.
	 */
	GuiMain.GuiNavPanelTypeEnum guiNavPanelType = null;
	CorporateDirectoryHandler corporateDirectoryHandler = null;
	UtilErrorComp utilErrorComp = null;
	/**
	 * Created only in editable mode and null otherwise; every input getter passes it to its
	 * component, so it must exist before the tabs are built.
	 */
	private GuiUtilChangeHandler utilChangeHandler = null;

	// variables, constants
	private int selectedDirectoryRecordId = 0;
	/**
	 * Type text that was selected before the latest combo change; the type listener compares
	 * against it to detect a switch away from LDAP.
	 */
	private String lastType = null;

	// components
	private RalvinixButton buttonOK = null;
	private RalvinixButton buttonCancel = null;

	/**
	 * Read by several getters, so it has to be set before initialize builds the tabs and the
	 * Cancel button.
	 */
	private boolean isEditable = false;

	// Tab General
	private RalvinixPanel tabGeneral = null;
	private GuiUtilComboBox comboBoxType = null;
	/**
	 * While false, the type combo listener ignores events; this suppresses events raised while the
	 * list is filled or a record is loaded.
	 */
	private boolean actionListenerTypeActive = false;

	private GuiUtilCheckBox checkBoxActive = null;
	private GuiUtilTextField textFieldName = null;
	private GuiUtilTextField textFieldLDAPSearchBase = null;
	private GuiUtilComboBox comboBoxLDAPSearchType = null;
	private GuiUtilComboBox comboBoxLDAPDisplayType = null;
	private GuiUtilTextField textFieldLDAPTimeout = null;

	// Tab URL
	private RalvinixPanel tabUrl = null;
	private GuiUtilComboBox comboBoxProtocol = null;
	private GuiUtilTextField textFieldPort = null;
	private GuiUtilCheckBox checkBoxUseDefaultPort = null;
	private GuiUtilTextField textFieldServer = null;
	private GuiUtilTextField textFieldUserName = null;
	private GuiUtilPasswordFieldNew passwordFieldPassword = null;
	private GuiUtilPasswordFieldNew passwordFieldPasswordConfirm = null;
	private GuiUtilTextField textFieldPath = null;
	private GuiUtilCheckBox checkBoxUseCommonCerts = null;

	// constructors, initialization
	public SysFeatDirectoryDetailPanel(SysFeatDirectoryMainPanel directoryMainPanel,
			GuiMain.GuiNavPanelTypeEnum guiNavPanelType, CorporateDirectoryHandler corporateDirectoryHandler,
			UtilErrorComp utilErrorComp) {
		super(300, 210);

		// init references and class variables
		this.directoryMainPanel = directoryMainPanel;
		this.guiNavPanelType = guiNavPanelType;
		this.corporateDirectoryHandler = corporateDirectoryHandler;
		this.utilErrorComp = utilErrorComp;

		// The tabs are built here, after the four references are stored, because the getters use
		// utilErrorComp and directoryMainPanel.
		this.initialize();
	}

	// initialization
	private void initialize() {
		// editable configuration
		if (guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
			// Editable
			isEditable = true;
			// Runs after isEditable is set and before the tabs are built, so each component
			// receives the handler. getButtonCancel is first called here too, so Cancel is created
			// while isEditable is already true and is placed at x=230.
			utilChangeHandler = new GuiUtilChangeHandler(getButtonOK(), getButtonCancel(), false);
			panelButtonBar.add(getButtonOK());
		}
		// The tab order here must match TAB_GENERAL (0) and TAB_URL (1).
		panelTabbed.addTab(UtilLocale.getString("TXT_GENERAL_20"), getTabGeneral());
		panelTabbed.addTab(UtilLocale.getString("TXT_URL"), getTabUrl());
		// buttonbar
		panelButtonBar.add(getButtonCancel());
	}

	// button OK; comes on the left side
	private RalvinixButton getButtonOK() {
		if (buttonOK == null) {
			buttonOK = new RalvinixButton();
			buttonOK.setBounds(70, 15, 90, 25);
			buttonOK.setText(UtilLocale.getString("TXT_OK"));
			// Starts disabled; the button is handed to GuiUtilChangeHandler in initialize together
			// with Cancel.
			buttonOK.setEnabled(false); // for editable mode only

			// actionListener for OK button
			buttonOK.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// the green button is used to change a directory record
					utilChangeHandler.deactivate();
					utilErrorComp.clearComponents();
					directoryMainPanel.changeDirectoryRecord();
				}
			});
		}
		return buttonOK;
	}

	// button Cancel
	private RalvinixButton getButtonCancel() {
		if (buttonCancel == null) {
			buttonCancel = new RalvinixButton();

			// place to right if OK is missing
			if (isEditable) {
				// With OK at x=70 the Cancel button sits at x=230; without OK it moves to x=150.
				buttonCancel.setBounds(230, 15, 90, 25);
			} else {
				buttonCancel.setBounds(150, 15, 90, 25);
			}
			buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));

			// actionListener for Cancel button
			buttonCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// remove this panel
					if (isEditable) {
						// Guarded because the change handler exists only in editable mode.
						utilChangeHandler.deactivate();
					}
					directoryMainPanel.removeDirectoryDetailPanel();
				}
			});
		}
		return buttonCancel;
	}

	// content of tab "General"
	private RalvinixPanel getTabGeneral() {
		if (tabGeneral == null) {
			tabGeneral = new RalvinixPanel();
			// Null layout, so every label and field is placed only by its setBounds values.
			tabGeneral.setLayout(null);
			// labels:
			RalvinixLabel labelType = new RalvinixLabel();
			labelType.setBounds(30, 15, 120, 16);
			labelType.setText(UtilLocale.getString("TXT_TYPE"));
			RalvinixLabel labelActive = new RalvinixLabel();
			labelActive.setBounds(30, 45, 120, 16);
			labelActive.setText(UtilLocale.getString("TXT_ACTIVE"));
			RalvinixLabel labelName = new RalvinixLabel();
			labelName.setBounds(30, 75, 120, 16);
			labelName.setText(UtilLocale.getString("TXT_NAME"));
			RalvinixLabel labelSearchBase = new RalvinixLabel();
			labelSearchBase.setBounds(30, 105, 120, 16);
			labelSearchBase.setText(UtilLocale.getString("TXT_SEARCH_BASE"));
			RalvinixLabel labelSearchType = new RalvinixLabel();
			labelSearchType.setBounds(30, 135, 120, 16);
			labelSearchType.setText(UtilLocale.getString("TXT_SEARCH_TYPE"));
			RalvinixLabel labelDisplayType = new RalvinixLabel();
			labelDisplayType.setBounds(30, 165, 120, 16);
			labelDisplayType.setText(UtilLocale.getString("TXT_DISPLAY_TYPE"));
			RalvinixLabel labelTimeout = new RalvinixLabel();
			labelTimeout.setBounds(30, 195, 120, 31);
			// Taller label (31 px) rendered as HTML so the timeout caption can wrap onto a second
			// line.
			labelTimeout.setTextHtml(UtilLocale.getString("TXT_SERVER_SEARCH_TIMEOUT"));
			RalvinixLabel labelTimeoutUnit = new RalvinixLabel();
			labelTimeoutUnit.setBounds(240, 195, 45, 16);
			labelTimeoutUnit.setText(UtilLocale.getString("TXT_UNIT_SECOND"));

			// add labels and components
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
			tabGeneral.add(labelTimeoutUnit, null);

			// error components
			if (isEditable) {
				// Registers label, field and tab under the record's field names, so
				// markErrorComponent and getErrorLabelText can find them from a response key.
				utilErrorComp.putWithTab(OmiMessage.CorporateDirectoryType.name.name(), labelName, textFieldName, TAB_GENERAL);
				utilErrorComp.putWithTab(OmiMessage.CorporateDirectoryType.searchBase.name(), labelSearchBase,
						textFieldLDAPSearchBase, TAB_GENERAL);
				utilErrorComp.putWithTab(OmiMessage.CorporateDirectoryType.timeout.name(), labelTimeout, textFieldLDAPTimeout,
						TAB_GENERAL);
			} else
			// Note: panel should not be modified after the disabled property is set!
			{
				// Disabling happens after every component has been added, because components added
				// afterwards would stay enabled.
				UtilSetPanelEditable.setDisabled(tabGeneral);
			}
		}
		return tabGeneral;
	}

	// comboBox for type
	private GuiUtilComboBox getComboBoxType() {
		if (comboBoxType == null) {
			comboBoxType = new GuiUtilComboBox();
			comboBoxType.setBounds(170, 15, 170, 20);
			// The combo holds the type display texts, so all later type checks compare strings
			// against getText().
			for (int i = 0; i < OmiMessage.CorporateDirectoryTypeType.values().length; i++) {
				comboBoxType.addItem(OmiMessage.CorporateDirectoryTypeType.values()[i].getText());
			}

			// actionListener to react on type changing
			comboBoxType.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Only user changes pass this guard; setDirectoryRecordDetailData turns it off
					// while it selects the loaded type.
					if (actionListenerTypeActive) {
						GuiUtilComboBox comboBox = (GuiUtilComboBox) e.getSource();
						String selectedItem = (String) comboBox.getSelectedItem();

						// Switching to LDAP clears and disables the protocol; switching from LDAP
						// to another type selects HTTP and enables it; switching between two
						// non-LDAP types leaves the protocol as it is. For example, going from
						// LDAP to another type selects HTTP.
						if (selectedItem.equals(OmiMessage.CorporateDirectoryTypeType.LDAP.getText())) {
							comboBoxProtocol.setSelectedItem(null);
							comboBoxProtocol.setEnabled(false);
						} else {
							if (lastType.equals(OmiMessage.CorporateDirectoryTypeType.LDAP.getText())) {
								comboBoxProtocol.setSelectedItem(OmiMessage.ProtType.HTTP);
								comboBoxProtocol.setEnabled(true);
							}
						}
						// Remembered for the next change, then the change handler is told an edit
						// happened.
						lastType = selectedItem;
						utilChangeHandler.activate();
					}
				}
			});
			// Enabled only after the items are added; adding the first item to an empty JComboBox
			// selects it and fires an action event, which is ignored this way.
			actionListenerTypeActive = true;
		}
		return comboBoxType;
	}

	// checkbox active
	private GuiUtilCheckBox getCheckBoxActive() {
		if (checkBoxActive == null) {
			// to deactivate change FireManager, need to know the listener
			checkBoxActive = new GuiUtilCheckBox(utilChangeHandler, 165, 45);
		}
		return checkBoxActive;
	}

	// text field name
	private GuiUtilTextField getTextFieldName() {
		if (textFieldName == null) {
			// to deactivate change FireManager, need to know the listener
			textFieldName = new GuiUtilTextField(utilChangeHandler);
			textFieldName.setBounds(170, 75, 160, 18);
		}
		return textFieldName;
	}

	// text field search base
	private GuiUtilTextField getTextFieldLDAPSearchBase() {
		if (textFieldLDAPSearchBase == null) {
			textFieldLDAPSearchBase = new GuiUtilTextField(utilChangeHandler);
			textFieldLDAPSearchBase.setBounds(170, 105, 400, 18);
		}
		return textFieldLDAPSearchBase;
	}

	// comboBox for LDAP search type
	private GuiUtilComboBox getComboBoxLDAPSearchType() {
		if (comboBoxLDAPSearchType == null) {
			// The items are added in a fixed order: index 0 is surname and index 1 is given name.
			// The load and read-back code relies on these indices.
			comboBoxLDAPSearchType = new GuiUtilComboBox(utilChangeHandler);
			comboBoxLDAPSearchType.setBounds(170, 135, 170, 20);
			comboBoxLDAPSearchType.addItem(UtilLocale.getString("TXT_SURNAME"));
			comboBoxLDAPSearchType.addItem(UtilLocale.getString("TXT_GIVEN_NAME"));
			// The listener is switched on only after the list is filled.
			comboBoxLDAPSearchType.activateActionListener();
		}
		return comboBoxLDAPSearchType;
	}

	// comboBox for LDAP display type
	private GuiUtilComboBox getComboBoxLDAPDisplayType() {
		if (comboBoxLDAPDisplayType == null) {
			comboBoxLDAPDisplayType = new GuiUtilComboBox(utilChangeHandler);
			comboBoxLDAPDisplayType.setBounds(170, 165, 170, 20);
			// Index 0 maps to SN_GN and index 1 to CN when the record is read back.
			comboBoxLDAPDisplayType.addItem(UtilLocale.getString("TXT_SURNAME_GIVEN_NAME"));
			comboBoxLDAPDisplayType.addItem(UtilLocale.getString("TXT_GIVEN_NAME_AND_SURNAME"));
			comboBoxLDAPDisplayType.activateActionListener();
		}
		return comboBoxLDAPDisplayType;
	}

	// text field for timeout
	private GuiUtilTextField getTextFieldLDAPTimeout() {
		if (textFieldLDAPTimeout == null) {
			// to deactivate change FireManager, need to know the listener
			textFieldLDAPTimeout = new GuiUtilTextField(utilChangeHandler);
			textFieldLDAPTimeout.setBounds(170, 195, 60, 18);
		}
		return textFieldLDAPTimeout;
	}

	// content of tab "URL"
	private RalvinixPanel getTabUrl() {
		if (tabUrl == null) {
			tabUrl = new RalvinixPanel();
			// Null layout again; positions come only from setBounds.
			tabUrl.setLayout(null);
			// labels
			RalvinixLabel labelProtocol = new RalvinixLabel();
			labelProtocol.setBounds(30, 15, 130, 16);
			labelProtocol.setText(UtilLocale.getString("TXT_PROTOCOL"));

			RalvinixLabel labelPort = new RalvinixLabel();
			labelPort.setBounds(30, 45, 130, 16);
			labelPort.setText(UtilLocale.getString("TXT_PORT"));

			RalvinixLabel labelUseDefaultPort = new RalvinixLabel();
			labelUseDefaultPort.setBounds(250, 45, 145, 16);
			labelUseDefaultPort.setText(UtilLocale.getString("TXT_USE_DEFAULT_PORT"));
			labelUseDefaultPort.setHorizontalAlignment(SwingConstants.RIGHT);

			RalvinixLabel labelServer = new RalvinixLabel();
			labelServer.setBounds(30, 75, 130, 16);
			labelServer.setText(UtilLocale.getString("TXT_SERVER"));

			RalvinixLabel labelUserName = new RalvinixLabel();
			labelUserName.setBounds(30, 105, 130, 16);
			labelUserName.setText(UtilLocale.getString("TXT_USER_NAME"));

			RalvinixLabel labelPassword = new RalvinixLabel();
			labelPassword.setBounds(30, 135, 130, 16);
			labelPassword.setText(UtilLocale.getString("TXT_PASSWORD"));

			RalvinixLabel labelPasswordConfirm = new RalvinixLabel();
			labelPasswordConfirm.setBounds(30, 165, 130, 32);
			// Wrapped in HTML so the longer caption can break within its 32 px height.
			labelPasswordConfirm.setText("<html>" + UtilLocale.getString("TXT_PASSWORD_CONFIRMATION") + "</html>");

			RalvinixLabel labelPath = new RalvinixLabel();
			labelPath.setBounds(30, 195, 130, 32);
			labelPath.setText("<html>" + UtilLocale.getString("TXT_PATH_AND_PARAMETERS") + "</html>");

			RalvinixLabel labelUseCommonCerts = new RalvinixLabel();
			labelUseCommonCerts.setBounds(30, 225, 130, 48);
			labelUseCommonCerts.setText("<html>" + UtilLocale.getString("TXT_USE_COMMON_CERTIFICATES") + "</html>");

			// add labels and components
			tabUrl.add(labelProtocol);
			tabUrl.add(getComboBoxProtocol());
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
			tabUrl.add(labelUseCommonCerts);
			tabUrl.add(getCheckBoxUseCommonCerts(), null);

			// add error components if editable
			if (isEditable) {
				// Registers the URL fields under the URL field names. The confirmation field is
				// not registered; markErrorComponent marks it itself.
				utilErrorComp.putWithTab(OmiMessage.URLType.port.name(), labelPort, textFieldPort, TAB_URL);
				utilErrorComp.putWithTab(OmiMessage.URLType.host.name(), labelServer, textFieldServer, TAB_URL);
				utilErrorComp.putWithTab(OmiMessage.URLType.username.name(), labelUserName, textFieldUserName, TAB_URL);
				utilErrorComp.putWithTab(OmiMessage.URLType.password.name(), labelPassword, passwordFieldPassword, TAB_URL);
				utilErrorComp.putWithTab(OmiMessage.URLType.path.name(), labelPath, textFieldPath, TAB_URL);
			}
			else
			// Note: panel should not be modified after the disabled property is
			// set!
			{
				// Disabled after all components are added, as on the General tab.
				UtilSetPanelEditable.setDisabled(tabUrl);
			}
		}
		return tabUrl;
	}

	// comboBox for protocol
	private GuiUtilComboBox getComboBoxProtocol() {
		if (comboBoxProtocol == null) {
			// to deactivate change FireManager, need to know the listener
			comboBoxProtocol = new GuiUtilComboBox(utilChangeHandler);
			comboBoxProtocol.setBounds(170, 15, 90, 20);

			// set items only if valid
			if (OmiMessage.ProtType.HTTP.isValid()) {
				comboBoxProtocol.addItem(OmiMessage.ProtType.HTTP);
			}
			if (OmiMessage.ProtType.HTTPS.isValid()) {
				comboBoxProtocol.addItem(OmiMessage.ProtType.HTTPS);
			}

			// Editable mode turns the change listener on; view-only mode disables the combo
			// directly, in addition to the disabling of the whole tab.
			if (isEditable) {
				comboBoxProtocol.activateActionListener();
			} else {
				comboBoxProtocol.setEnabled(false);
			}
		}
		return comboBoxProtocol;
	}

	// textfield for port
	private GuiUtilTextField getTextFieldPort() {
		if (textFieldPort == null) {
			textFieldPort = new GuiUtilTextField(utilChangeHandler);
			textFieldPort.setBounds(170, 45, 70, 18);
		}
		return textFieldPort;
	}

	// checkbox for default port
	private GuiUtilCheckBox getCheckBoxUseDefaultPort() {
		if (checkBoxUseDefaultPort == null) {
			checkBoxUseDefaultPort = new GuiUtilCheckBox(utilChangeHandler, 395, 42);
			// Only in editable mode: checking the box empties and disables the port field, and
			// unchecking enables it again with whatever text it holds.
			if (isEditable) {
				checkBoxUseDefaultPort.addChangeListener(new ChangeListener() {
					@Override
					public void stateChanged(ChangeEvent e) {
						if (checkBoxUseDefaultPort.isSelected()) {
							// Emptying the field matches the read-back rule, where a checked box
							// stores port 0 and the text is ignored.
							textFieldPort.setText(""); // reset if default
														// checked
							textFieldPort.setEnabled(false);
						} else {
							textFieldPort.setEnabled(true);
						}
					}
				});
			}
		}
		return checkBoxUseDefaultPort;
	}

	// textfield for server
	private GuiUtilTextField getTextFieldServer() {
		if (textFieldServer == null) {
			textFieldServer = new GuiUtilTextField(utilChangeHandler);
			textFieldServer.setBounds(170, 75, 400, 18);
		}
		return textFieldServer;
	}

	// textfield for user name
	private GuiUtilTextField getTextFieldUserName() {
		if (textFieldUserName == null) {
			textFieldUserName = new GuiUtilTextField(utilChangeHandler);
			textFieldUserName.setBounds(170, 105, 240, 18);
		}
		return textFieldUserName;
	}

	// password field
	private GuiUtilPasswordFieldNew getPasswordFieldPassword() {
		if (passwordFieldPassword == null) {
			passwordFieldPassword = new GuiUtilPasswordFieldNew(utilChangeHandler);
			passwordFieldPassword.setBounds(170, 135, 240, 18);
		}
		return passwordFieldPassword;
	}

	// password confirmation field
	private GuiUtilPasswordFieldNew getPasswordFieldPasswordConfirm() {
		if (passwordFieldPasswordConfirm == null) {
			passwordFieldPasswordConfirm = new GuiUtilPasswordFieldNew(utilChangeHandler);
			passwordFieldPasswordConfirm.setBounds(170, 165, 240, 18);
		}
		return passwordFieldPasswordConfirm;
	}

	private GuiUtilTextField getTextFieldPath() {
		if (textFieldPath == null) {
			textFieldPath = new GuiUtilTextField(utilChangeHandler);
			textFieldPath.setBounds(170, 195, 400, 18);
		}
		return textFieldPath;
	}

	private GuiUtilCheckBox getCheckBoxUseCommonCerts() {
		if (checkBoxUseCommonCerts == null) {
			// Placed at x=165 like the active checkbox, next to its three-line label.
			checkBoxUseCommonCerts = new GuiUtilCheckBox(utilChangeHandler, 165, 225);
		}
		return checkBoxUseCommonCerts;
	}

	// method to set record data
	protected void setDirectoryRecordDetailData(CorporateDirectoryRecord corporateDirectoryRecord) {
		// The id has no field on screen, so it is kept here for getDirectoryRecordDetailData to
		// copy back into the new record.
		selectedDirectoryRecordId = corporateDirectoryRecord.id;

		// select first tab
		panelTabbed.setFirstTab();

		// header
		labelHeaderBar
				.setText(String.format("%s #%d", UtilLocale.getString("TXT_DIRECTORY_ENTRY"), corporateDirectoryRecord.id));

		// General tab
		actionListenerTypeActive = false;
		// The guard is off while the loaded type is selected, so loading does not change the
		// protocol or mark the panel as changed.
		comboBoxType.setSelectedItem(corporateDirectoryRecord.type);
		actionListenerTypeActive = true;

		checkBoxActive.setSelected(corporateDirectoryRecord.active);
		textFieldName.setText(corporateDirectoryRecord.name);
		// Search type SN maps to index 0 and any other value to index 1;
		// getDirectoryRecordDetailData turns index 1 back into GN.
		comboBoxLDAPSearchType.setSelectedIndex(corporateDirectoryRecord.searchType == OmiMessage.SearchNewType.SN ? 0 : 1);
		// Display type SN_GN maps to index 0 and any other value to index 1; index 1 comes back as
		// CN on read-back.
		comboBoxLDAPDisplayType.setSelectedIndex(corporateDirectoryRecord.displayType == OmiMessage.DisplayNewType.SN_GN ? 0 : 1);
		textFieldLDAPSearchBase.setText(corporateDirectoryRecord.searchBase);
		// The int timeout is shown as text; for example 30 becomes "30", and read-back parses it
		// again.
		textFieldLDAPTimeout.setText(String.valueOf(corporateDirectoryRecord.timeout));

		// for LDAP comboBoxProtocol is empty, for others items should be shown
		if (isEditable) {
			// set actionListener inactive
			comboBoxProtocol.deactivateActionListener();
			// LDAP records get an empty, disabled protocol; other types show the stored protocol
			// with the combo enabled. Its listener is paused around this step.
			if (corporateDirectoryRecord.type.equals(OmiMessage.CorporateDirectoryTypeType.LDAP.getText())) {
				comboBoxProtocol.setSelectedItem(null);
				comboBoxProtocol.setEnabled(false);
			} else {
				comboBoxProtocol.setSelectedItem(corporateDirectoryRecord.url.protocol);
				comboBoxProtocol.setEnabled(true);
			}
			// Starts the type listener's history with the loaded type; this is set only in
			// editable mode.
			lastType = corporateDirectoryRecord.type;

			// set actionListener active
			comboBoxProtocol.activateActionListener();

		} else { // if viewer
			// In view-only mode the combo is already disabled, so only the selection is set.
			if (corporateDirectoryRecord.type.equals(OmiMessage.CorporateDirectoryTypeType.LDAP.getText())) {
				comboBoxProtocol.setSelectedItem(null); // empty
			}

			else {
				comboBoxProtocol.setSelectedItem(corporateDirectoryRecord.url.protocol);
			}
		}

		// A null or zero port means the default port: the field stays empty and the box is
		// checked. Port 389, for example, shows "389" with the box unchecked.
		if (corporateDirectoryRecord.url.port != null) {
			if (corporateDirectoryRecord.url.port == 0) {
				textFieldPort.setText("");
				checkBoxUseDefaultPort.setSelected(true);
			} else {
				textFieldPort.setText(String.valueOf(corporateDirectoryRecord.url.port));
				checkBoxUseDefaultPort.setSelected(false);
			}
		} else {
			textFieldPort.setText("");
			checkBoxUseDefaultPort.setSelected(true);
		}
		textFieldServer.setText(corporateDirectoryRecord.url.host);
		textFieldUserName.setText(corporateDirectoryRecord.url.username);
		textFieldPath.setText(corporateDirectoryRecord.url.path);

		// ends password change detection and marks field as unchanged
		passwordFieldPassword.setInitial();
		// The stored password is never shown; both fields start as unchanged, so saving without
		// touching them sends no password.
		passwordFieldPasswordConfirm.setInitial();

		// useCommonCerts may be null, then the checkbox is unmarked
		if (corporateDirectoryRecord.url.useCommonCerts != null) {
			// useCommonCerts is a Boolean object here, so a null value is handled before unboxing.
			checkBoxUseCommonCerts.setSelected(corporateDirectoryRecord.url.useCommonCerts);
		} else {
			checkBoxUseCommonCerts.setSelected(false);
		}

		// Observation starts only after all fields are filled, so loading the record does not
		// count as an edit.
		if (isEditable) {
			// now start observing the fields
			utilChangeHandler.initRootPane(getRootPane());
		} else {
			// request focus to the cancel button (in viewer mode no OK button)
			getButtonCancel().requestFocusInWindow();
		}

		// makes the cancel button the actual default button
		// from now all not catched "ENTER" events will fire the cancel button
		getRootPane().setDefaultButton(getButtonCancel());
	}

	// method to get changed record data (includes useCommonCerts)
	// tests syntax (port, password identical?) of fields
	// marks error of invalid fields, sets error message and returns null
	protected CorporateDirectoryRecord getDirectoryRecordDetailData() {
		CorporateDirectoryRecord corporateDirectoryRecord = new CorporateDirectoryRecord();

		// Restores the id saved when the record was loaded.
		corporateDirectoryRecord.id = selectedDirectoryRecordId;

		// get data from components
		corporateDirectoryRecord.type = (String) comboBoxType.getSelectedItem();
		corporateDirectoryRecord.active = checkBoxActive.isSelected();
		corporateDirectoryRecord.name = textFieldName.getText();
		corporateDirectoryRecord.searchBase = textFieldLDAPSearchBase.getText();
		if (comboBoxLDAPSearchType.getSelectedIndex() == 0) {
			corporateDirectoryRecord.searchType = OmiMessage.SearchNewType.SN;
		} else {
			corporateDirectoryRecord.searchType = OmiMessage.SearchNewType.GN;
		}

		if (comboBoxLDAPDisplayType.getSelectedIndex() == 0) {
			corporateDirectoryRecord.displayType = OmiMessage.DisplayNewType.SN_GN;
		} else {
			corporateDirectoryRecord.displayType = OmiMessage.DisplayNewType.CN;
		}
		// test format timeout field
		if (textFieldLDAPTimeout.getText().length() > 0) // is not empty
		{
			try {
				corporateDirectoryRecord.timeout = Integer.parseInt(textFieldLDAPTimeout.getText());
			} catch (NumberFormatException ex) {
				GuiInfoConsole.showError(UtilLocale.getString("TXT_INPUT_FORMAT_INVALID"));
				markErrorComponent(OmiMessage.CorporateDirectoryType.timeout.toString());
				return null;
			}
		} else {
			GuiInfoConsole
					.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"), UtilLocale.getString("TXT_SERVER_SEARCH_TIMEOUT")));
			markErrorComponent(OmiMessage.CorporateDirectoryType.timeout.toString());
			return null;
		}

		// write url protocol
		corporateDirectoryRecord.url.protocol = (OmiMessage.ProtType) comboBoxProtocol.getSelectedItem();
		corporateDirectoryRecord.url.host = textFieldServer.getText();
		corporateDirectoryRecord.url.username = textFieldUserName.getText();
		corporateDirectoryRecord.url.path = textFieldPath.getText();

		// port, test validity only if not default
		if (checkBoxUseDefaultPort.isSelected()) {
			corporateDirectoryRecord.url.port = 0;
		} else {
			int port = 0;
			// A return of -1 is treated as failure; the field is then marked and null is returned.
			// For example, "abc" gives -1, so no record is returned.
			if ((port = UtilMisc.getIntFromTextField(textFieldPort, UtilLocale.getString("TXT_PORT"), utilErrorComp, 10)) != -1) {
				corporateDirectoryRecord.url.port = port;
			} else {
				markErrorComponent(OmiMessage.URLType.port.name());
				return null;
			}
		}

		// Neither field changed: password stays null and passwordChanged false. If only one
		// changed, or the two texts differ (for example "a1" and "a2"), an error is shown and null
		// is returned.
		if (passwordFieldPassword.isChanged() || passwordFieldPasswordConfirm.isChanged()) {
			// both fields must be changed and identical
			String password = new String(passwordFieldPassword.getPassword());
			String passwordConfirm = new String(passwordFieldPasswordConfirm.getPassword());
			if (!passwordFieldPassword.isChanged() || !passwordFieldPasswordConfirm.isChanged()
					|| !password.equals(passwordConfirm)) {
				GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));
				markErrorComponent(OmiMessage.URLType.password.name());
				return null;
			}
			// Only here does the record carry a password, with passwordChanged set to true.
			corporateDirectoryRecord.url.password = password;
			corporateDirectoryRecord.url.passwordChanged = true;
		} else {
			// so if password not changed do not set the field password
			corporateDirectoryRecord.url.password = null;
			corporateDirectoryRecord.url.passwordChanged = false;
		}

		corporateDirectoryRecord.url.useCommonCerts = checkBoxUseCommonCerts.isSelected();

		return corporateDirectoryRecord;
	}

	// methods marks the component associated to the response string (can be
	// translated) or field
	public void markErrorComponent(String response) {
		// Returns null for an unknown key and for every key in view-only mode, since fields are
		// registered only when editable; nothing is marked then.
		JComponent errorComponent = utilErrorComp.getField(response);
		if (errorComponent != null) {
			// select tab, number comes from hashMap in pair with field
			panelTabbed.setSelectedIndex(utilErrorComp.getTab(response));
			utilErrorComp.markComponent(errorComponent);

			// A password error also marks the confirmation field and resets both fields to
			// unchanged, so the user must enter the password twice again.
			if (response.equals(OmiMessage.URLType.password.name())) {
				utilErrorComp.markComponent(passwordFieldPasswordConfirm);
				// reset if incorrect
				passwordFieldPassword.setInitial();
				passwordFieldPasswordConfirm.setInitial();
			}
		}
	}

	// method to set default tab
	protected void setDefaultTab() {
		// Selects the General tab.
		panelTabbed.setFirstTab();
	}

	// method to return the label text of the erroneous field
	public String getErrorLabelText(String response) {
		// Null yields null; otherwise utilErrorComp looks up the label text registered for that
		// key.
		if (response == null) {
			return null;
		} else {
			return (utilErrorComp.getLabelText(response));
		}
	}
}
