/*
 * Builds the SIP settings widgets on demand: the conference server selection, the transport
 * protocol and contact matching combo boxes, the security tab with its certificate panels, and the
 * intercom tab. Each getter creates its component on first call, caches it in a field and returns
 * that same instance afterwards. Several getters read the change handler of a button bar field
 * (conference, basic, advanced), so that field must already be assigned before the getter first
 * runs. The isEditable flag is read only while a component is being built, so it must be set
 * first. Security edits flow from the OK button to changeSecurity, while Cancel, certificate
 * import and certificate deletion go through commonDataHandler.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilElementCollection;
import com.ralvinix.oamp.guiutil.GuiUtilPasswordFieldNew;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CertificateClass;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.ConferenceServerSIPTypeType;
import com.ralvinix.omilib.OmiMessage.PEMCertificateListType;
import com.ralvinix.omilib.OmiMessage.SIPContactMatchingType;
import com.ralvinix.omilib.OmiMessage.SecurityLevelType;
import com.ralvinix.omilib.OmiMessage.SslMethodType;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;

/**
 * Panel with the SIP system settings, among them the conference, security and
 * intercom tabs and their sub-panels.
 */
public class SystemSIPPanel extends RalvinixPanel implements CommonDataNotificationInterface, GuiComponentActivationInterface {
	/**
	 * Joins the SecureSIP item name and the timeout field name into one key. The timeout text
	 * field is registered in utilErrorComp under this key, so errors reported for it are shown on
	 * that field.
	 */
	private static final String KEY_SECURE_SIP_TIMEOUT = CommonDataItemEnum.SecureSIP.name() + OmiMessage.SecureSIPType.timeout.name();
	
	private CommonDataHandler commonDataHandler = null;
	private UtilErrorComp utilErrorComp = null;
	private GuiUtilTabbedPane tabbedPaneSIP = null;
	
	/**
	 * Read only when components are first built. When false, panels are disabled through
	 * UtilSetPanelEditable, and the OK/Cancel buttons, password fields, certificate import panel
	 * and intercom button bar are left out.
	 */
	private boolean isEditable = true;

	private GuiUtilComboBox comboBoxTransportProtocol = null;
	private GuiUtilButtonBar panelBasicButtonBar = null;
	private GuiUtilComboBox comboBoxContactMatching = null;
	private GuiUtilButtonBar panelAdvancedButtonBar = null;
	private GuiUtilComboBox comboBoxConferenceServerType = null;
	private GuiUtilTextField textFieldConferenceServerURI = null;
	private RalvinixPanel panelConferenceInternal = null;
	private GuiUtilCheckBox checkBoxConferenceSuppressAudioOnHold = null;
	private GuiUtilButtonBar panelConferenceButtonBar = null;
	
	// Security
	private RalvinixPanel tabSecurity = null;
	private RalvinixPanel panelGeneralSecurity = null;
	private SystemCertificateNumberPanel panelCertsKey = null;
	private GuiUtilCheckBox checkBoxTimeoutEnable = null;
    private GuiUtilTextField textFieldTimeout = null;
    private GuiUtilCheckBox checkBoxSendSips = null;
	private GuiUtilCheckBox checkBoxAuthenticationTLS = null;
	private GuiUtilCheckBox checkBoxCommonNameValidationTLS = null;
	private GuiUtilCheckBox checkBoxReRegisterOnReconnect = null;
	private GuiUtilComboBox comboBoxUrlSslType = null;
	private GuiUtilComboBox comboBoxSecurityLevel = null;

	private GuiUtilPasswordFieldNew privateKeyPassword,
			privateKeyPasswordConfirm;

	private RalvinixButton buttonSecurityOK = null;
	private RalvinixButton buttonSecurityCancel = null;
	private SystemPemFileImportPanel panelCertImport = null;

	private GuiUtilChangeHandler utilChangeHandlerTabSecurity = null;
	/**
	 * Set to true just before a certificate import is committed or a deletion is requested.
	 * Nothing in this class sets it back to false.
	 */
	private boolean certsKeyChangeStarted = false;

	private RalvinixPanel tabIntercom = null;

	private GuiUtilButtonBar panelIntercomButtonBar = null;


	/**
	 * The localized texts are assigned to the enum constants before the items are added, so every
	 * item string is taken after localization. The items follow the enum's declaration order.
	 */
	private GuiUtilComboBox getComboBoxConferenceServerType() {
		if (comboBoxConferenceServerType == null) {
			comboBoxConferenceServerType = new GuiUtilComboBox(panelConferenceButtonBar.utilChangeHandler);
			comboBoxConferenceServerType.setBounds(220, 30, 170, 20);
			
			ConferenceServerSIPTypeType.None.setGuiValue(UtilLocale.getString("TXT_NONE"));
			ConferenceServerSIPTypeType.Integrated.setGuiValue(UtilLocale.getString("TXT_INTEGRATED"));
			ConferenceServerSIPTypeType.External.setGuiValue(UtilLocale.getString("TXT_EXTERNAL"));
			ConferenceServerSIPTypeType.ExternalBlindTransfer.setGuiValue(UtilLocale.getString("TXT_EXTERNAL_BLIND_TRANSFER"));
			
			for (int i = 0; i < ConferenceServerSIPTypeType.values().length; i++) {
				comboBoxConferenceServerType.addItem(ConferenceServerSIPTypeType.values()[i].toString());
			}
			
			comboBoxConferenceServerType.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// The selected string is mapped back to a constant. Only the two external
					// types need a server address, so the URI field is enabled for them and
					// disabled for None and Integrated.
					ConferenceServerSIPTypeType serverType = ConferenceServerSIPTypeType.guiValueToEnum((String)((GuiUtilComboBox)e.getSource()).getSelectedItem());	
					if(serverType.equals(ConferenceServerSIPTypeType.External) || serverType.equals(ConferenceServerSIPTypeType.ExternalBlindTransfer)) {
						getTextFieldConferenceServerURI().setEnabled(true);
					}
					else {
						getTextFieldConferenceServerURI().setEnabled(false);
					}
				}
			});
		}
		
		return comboBoxConferenceServerType;
	}

	private GuiUtilTextField getTextFieldConferenceServerURI() {
		if (textFieldConferenceServerURI == null) {
			// Registered with the conference button bar's change handler, so the conference
			// panel's OK/Cancel state tracks edits to this field.
			textFieldConferenceServerURI = new GuiUtilTextField(panelConferenceButtonBar.utilChangeHandler);
			textFieldConferenceServerURI.setBounds(220, 70, 480, 18);
		}
		
		return textFieldConferenceServerURI;
	}

	private RalvinixPanel getPanelConferenceInternal() {
		if (panelConferenceInternal == null) {
			// A bordered panel with absolute placement: the label spans x 30 to 210 and the
			// checkbox sits at x 215 on the same row, y 30.
			panelConferenceInternal = new GuiUtilBorderPanel(80, UtilLocale.getString("TXT_INTERNAL_CONFERENCE"));			
			
			RalvinixLabel label = new RalvinixLabel();
			label.setBounds(30, 30, 180, 16);
			label.setText(UtilLocale.getString("TXT_SUPPRESS_AUDIO_ON_HOLD"));
			panelConferenceInternal.add(label);
			panelConferenceInternal.add(getCheckBoxConferenceIntSuppressAudioOnHold());
			// Runs after the label and checkbox have been added, so both of them exist when the
			// panel is disabled.
			if (!isEditable) {
				UtilSetPanelEditable.setDisabled(panelConferenceInternal);
			}
		}

		return panelConferenceInternal;
	}

	private GuiUtilCheckBox getCheckBoxConferenceIntSuppressAudioOnHold() {
		if (checkBoxConferenceSuppressAudioOnHold == null) {
			checkBoxConferenceSuppressAudioOnHold = new GuiUtilCheckBox(panelConferenceButtonBar.utilChangeHandler, 215,  30);
		}

		return checkBoxConferenceSuppressAudioOnHold;
	}


	private RalvinixPanel getTabSecurity() {
		if (tabSecurity == null) {
			// Stacks the sections vertically, separated by low rigid areas: general settings, then
			// the certificate summary, then the PEM import panel, which is added only when the
			// panel is editable.
			tabSecurity = new RalvinixPanel();
			tabSecurity.setLayout(new BoxLayout(tabSecurity, BoxLayout.Y_AXIS));

			tabSecurity.add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeightLow));
			tabSecurity.add(getPanelGeneralSecurity());
			tabSecurity.add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeightLow));
			tabSecurity.add(getPanelCertsKey());
			// import pem files
			if (isEditable) {
				tabSecurity.add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeightLow));
				tabSecurity.add(getPanelCertImport());
			}
		}

		return tabSecurity;
	}

	private SystemPemFileImportPanel getPanelCertImport() {
		if (panelCertImport == null) {
			// collects the certificates and the private key from the imported PEM files and sends them
			class PemFileDataHandler implements
					SystemPemFileImportPanel.PemFileStringHandlerInterface {
				CertificateClass certs = null;

				@Override
				public void certInit() {
					certs = null;
				}

				@Override
				public void addCertifcate(PEMCertificateListType type,
						String cert) {
					if (certs == null) {
						certs = new CertificateClass();
					}
					// Both certificate lists append, so duplicates are kept in order. A second
					// private key replaces the first one.
					switch (type) {
					case trustedCertificates:
						certs.trustedCertificates.add(cert);
						break;
					case localCertificates:
						certs.localCertificates.add(cert);
						break;
					case privateKey:
						certs.privateKey = cert;
						break;
					}
				}

				@Override
				public void sendCertificates() {
					if (certs != null) {
						// The flag is raised before the data is handed over. The data is stored
						// with setData first, and only then is the commit for the same item
						// requested.
						certsKeyChangeStarted = true;
						commonDataHandler.setData(
								CommonDataItemEnum.SecureSIPCertificate, certs);
						commonDataHandler
								.commitChangesToOmm(CommonDataItemEnum.SecureSIPCertificate);
					}
				}
			}

			// The panel title is built from two localized strings joined as "<provisioning> / <SIP
			// certificate server>".
			panelCertImport = new SystemPemFileImportPanel(
					new PemFileDataHandler(), String.format("%s / %s", UtilLocale.getString("TXT_PROVISIONING"), UtilLocale.getString("TXT_SIP_CERTIFICATE_SERVER")));
		}

		return panelCertImport;
	}

	private RalvinixPanel getPanelGeneralSecurity() {
		if (panelGeneralSecurity == null) {
			panelGeneralSecurity = new GuiUtilBorderPanel(UtilLocale.getString("TXT_GENERAL"));

			GuiUtilElementCollection guiElemColl = new GuiUtilElementCollection();
			GuiUtilElementCollection.GuiElement guiElem = null;

			GuiUtilElementCollection.GuiElement okButtonElem = null, cancelButtonElem = null;

			// The 25-pixel row distance applies to the elements built from here up to the reset
			// after the security level combo box. The password fields therefore use the default
			// distance.
			GuiUtilElementCollection.GuiElement.setDefaultYDistance(25);
			if (isEditable) {
				okButtonElem = guiElem = new GuiUtilElementCollection.GuiElement(
						UtilLocale.getString("TXT_OK"),
						0,
						0,
						RalvinixButton.class, 230, 90);
				// The OK button starts its own row, placed 35 pixels below the previous one.
				guiElem.newLine = true;
				guiElem.yDist = 35;
				
				buttonSecurityOK = (RalvinixButton) guiElem.getButton();
				// Both buttons start disabled. They are handed to the change handler created
				// below.
				buttonSecurityOK.setEnabled(false);
				buttonSecurityOK.addActionListener(new ActionListener() {						
						@Override
						public void actionPerformed(ActionEvent e) {
							// Old error markings are cleared and the change handler deactivated
							// before changeSecurity runs, so errors from a previous attempt do not
							// linger.
							utilErrorComp.clearComponents();
							utilChangeHandlerTabSecurity.deactivate();
							
							changeSecurity();
						}
					});
				
				cancelButtonElem = guiElem = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_CANCEL"),
							0,
							0,
							RalvinixButton.class, 400, 90);

				buttonSecurityCancel = (RalvinixButton)guiElem.getButton();
				buttonSecurityCancel.setEnabled(false);
				buttonSecurityCancel.addActionListener(new ActionListener() {						
						@Override
						public void actionPerformed(ActionEvent e) {
							// Cancel does not restore the fields locally. It deactivates the
							// handler and asks commonDataHandler for the current SecureSIP and
							// SecureSIPCertificate data again.
							utilChangeHandlerTabSecurity.deactivate();

							commonDataHandler.sendGetReq(CommonDataItemEnum.SecureSIP);
							commonDataHandler.sendGetReq(CommonDataItemEnum.SecureSIPCertificate);
							utilErrorComp.clearComponents();
						}
					});
				
				// Needs both buttons to exist and ties them to tabbedPaneSIP. In a read-only panel
				// this field stays null, so setChangeHandler below receives null.
				utilChangeHandlerTabSecurity = new GuiUtilChangeHandler(buttonSecurityOK, buttonSecurityCancel, tabbedPaneSIP);
			}
			// Set before the checkbox, text field and combo box elements are constructed.
			GuiUtilElementCollection.setChangeHandler(utilChangeHandlerTabSecurity);
			guiElem = new GuiUtilElementCollection.GuiElement(
					UtilLocale.getString("TXT_PERSISTENT_TLS_KEEP_ALIVE_TIMER_ACTIVE"),
					30,
					250,
					GuiUtilCheckBox.class, 286, 35);
			GuiUtilElementCollection.GuiElement checkBoxTimeoutEnableCollElem = guiElem;
			checkBoxTimeoutEnable = guiElem.getCheckBox();
			guiElem = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_PERSISTENT_TLS_KEEP_ALIVE_TIMER_TIMEOUT"),
					390,
					250,
					GuiUtilTextField.class, 650, 35);
			GuiUtilElementCollection.GuiElement textFieldTimeoutCollElem = guiElem;
			textFieldTimeout = guiElem.getTextField();


			// A label-only element, with no component class and zero size, that shows the seconds
			// unit at x 690.
			guiElem = new GuiUtilElementCollection.GuiElement(	UtilLocale.getString("TXT_UNIT_SECOND"),
					690,
					31,
					null, 0, 0);
			// The x positions 30 and 390 split each row into a left and a right column. The
			// timeout field and its unit share one row with the timer checkbox.
			GuiUtilElementCollection.GuiElement unitSeconds = guiElem;


			guiElem = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_SEND_SIPS_OVER_TLS_ACTIVE"),
					30,
					250,
					GuiUtilCheckBox.class, 286, 35);
			GuiUtilElementCollection.GuiElement checkBoxSendSipsCollElem = guiElem;
			checkBoxSendSips = guiElem.getCheckBox();
			
			guiElem = new GuiUtilElementCollection.GuiElement(
					UtilLocale.getString("TXT_REREGISTER_ON_RECONNECT"),
					390,
					250,
					GuiUtilCheckBox.class, 645, 35);
			GuiUtilElementCollection.GuiElement checkBoxReRegisterOnReconnectCollElem = guiElem;
			checkBoxReRegisterOnReconnect = guiElem.getCheckBox();

			guiElem = new GuiUtilElementCollection.GuiElement(
					UtilLocale.getString("TXT_VALIDATE_CERTIFICATES"),
					30, 
					250,
					GuiUtilCheckBox.class, 286, 35);
			GuiUtilElementCollection.GuiElement checkBoxAuthenticationTLSCollElem = guiElem;
			checkBoxAuthenticationTLS = guiElem.getCheckBox();
			guiElem = new GuiUtilElementCollection.GuiElement(
					UtilLocale.getString("TXT_VALIDATE_HOST_NAME"),
					390,
					250,
					GuiUtilCheckBox.class, 645, 35);
			GuiUtilElementCollection.GuiElement checkBoxCommonNameValidationTLSCollElem = guiElem;
			checkBoxCommonNameValidationTLS = guiElem.getCheckBox();

			guiElem = new GuiUtilElementCollection.GuiElement(
					UtilLocale.getString("TXT_TLS_METHOD"),
					390,
					250,
					GuiUtilComboBox.class, 650, 80);
			GuiUtilElementCollection.GuiElement comboBoxUrlSslTypeCollElem = guiElem;
			comboBoxUrlSslType = guiElem.getComboBox();
			// The items are the enum constants themselves, in declaration order. The action
			// listener is activated only after all items are in the list.
			for (SslMethodType type : OmiMessage.SslMethodType.values()) {
				comboBoxUrlSslType.addItem(type);
			}
			comboBoxUrlSslType.activateActionListener();
			
			guiElem = new GuiUtilElementCollection.GuiElement(
					UtilLocale.getString("TXT_SECURITY_LEVEL"), 30,
							250, GuiUtilComboBox.class, 290, 80);
			GuiUtilElementCollection.GuiElement comboBoxSecurityLevelCollElem = guiElem;

			// Filled the same way as the TLS method combo box: all security level constants, then
			// listener activation.
			comboBoxSecurityLevel = guiElem.getComboBox();
			for (SecurityLevelType type : OmiMessage.SecurityLevelType.values()) {
				comboBoxSecurityLevel.addItem(type);
			}
			comboBoxSecurityLevel.activateActionListener();

			// Restores the default row distance so it does not leak into other panels built
			// through GuiUtilElementCollection.
			GuiUtilElementCollection.GuiElement.resetDefaultYDistance();

			// gui elements to be added only when the panel is editable
			GuiUtilElementCollection.GuiElement passwordFieldCollElem = null, passwordFieldConfirmedCollElem = null;
			// The two password fields have the same layout. The first one is also registered for
			// error display further down.
			if (isEditable) {
				guiElem = new GuiUtilElementCollection.GuiElement(
						UtilLocale.getString("TXT_PRIVATE_KEY_PASSWORD"),
						30, 
						270,
						GuiUtilPasswordFieldNew.class, 290, 240);
				passwordFieldCollElem = guiElem;
				privateKeyPassword = (GuiUtilPasswordFieldNew) guiElem
						.getPasswordField();

				guiElem = new GuiUtilElementCollection.GuiElement(
						UtilLocale.getString("TXT_PASSWORD_CONFIRMATION"),
						30, 
						270, 
						GuiUtilPasswordFieldNew.class, 290, 240);
				passwordFieldConfirmedCollElem = guiElem;
				privateKeyPasswordConfirm = (GuiUtilPasswordFieldNew) guiElem
						.getPasswordField();
			}

			// y position up to which the components have been placed
			int yPos = 0;
			// The order of addElement calls decides the order in which the elements are laid out:
			// timer row, validation row, SIPS/re-register row, combo boxes, then (when editable)
			// the passwords and the buttons.
			guiElemColl.addElement(checkBoxTimeoutEnableCollElem);
			guiElemColl.addElement(textFieldTimeoutCollElem);
			guiElemColl.addElement(unitSeconds);
			guiElemColl.addElement(checkBoxAuthenticationTLSCollElem);
			guiElemColl.addElement(checkBoxCommonNameValidationTLSCollElem);
			guiElemColl.addElement(checkBoxSendSipsCollElem);
			guiElemColl.addElement(checkBoxReRegisterOnReconnectCollElem);
			
			guiElemColl.addElement(comboBoxSecurityLevelCollElem);
			guiElemColl.addElement(comboBoxUrlSslTypeCollElem);
			if (isEditable) {
				// Only in an editable panel are errors keyed by the URL password name and the
				// SecureSIP timeout key mapped to these fields. In a read-only panel, errors with
				// these keys have no field to attach to.
				this.utilErrorComp.put(OmiMessage.URLType.password.name(),
				        passwordFieldCollElem.label, passwordFieldCollElem.elem);
			    guiElemColl.addElement(passwordFieldCollElem);
			    guiElemColl.addElement(passwordFieldConfirmedCollElem);
				guiElemColl.addElement(okButtonElem);
				guiElemColl.addElement(cancelButtonElem);

				this.utilErrorComp.put(KEY_SECURE_SIP_TIMEOUT, 
				        textFieldTimeoutCollElem.label, textFieldTimeout);
			}

			// put all elements to the panel
			// result will be the position of the row in pixels
			yPos += guiElemColl.addToPanel(panelGeneralSecurity);
			
			yPos  = yPos + 32;
			((GuiUtilBorderPanel) panelGeneralSecurity).setYSize(yPos);
			
			// Disabled after all elements have been placed, so every component built above is
			// included.
			if (!isEditable) {
				UtilSetPanelEditable.setDisabled(panelGeneralSecurity);
			}
		}

		return panelGeneralSecurity;
	}


	
	/**
	 * Get the {@link GuiUtilComboBox} to change the transport protocol
	 * @return the {@link GuiUtilComboBox} to change the transport protocol
	 */
	private GuiUtilComboBox getComboBoxTransportProtocol() {
		// The items are the guiValue strings of the transport protocol constants, in declaration
		// order. Selection handling starts only after the list is filled.
		if (comboBoxTransportProtocol == null) {
			comboBoxTransportProtocol = new GuiUtilComboBox(panelBasicButtonBar.utilChangeHandler);
			comboBoxTransportProtocol.setBounds(220, 270, 110, 20);
			
			for (int i = 0; i < OmiMessage.SIPSecureTransportProtocolType.values().length; i++) {
				comboBoxTransportProtocol.addItem(OmiMessage.SIPSecureTransportProtocolType.values()[i].guiValue);
			}
			comboBoxTransportProtocol.activateActionListener();
		}
		
		return comboBoxTransportProtocol;
	}
	
	private GuiUtilComboBox getComboBoxContactMatching() {
		// The four constants are added in a fixed order: URI, IP only, user name only, IP and user
		// name. Each one gets its localized text just before it is added.
		if (comboBoxContactMatching  == null) {
			comboBoxContactMatching = new GuiUtilComboBox(panelAdvancedButtonBar.utilChangeHandler);
			comboBoxContactMatching.setBounds(260, 300, 110, 20);
			
			SIPContactMatchingType.Uri.setGuiString(UtilLocale.getString("TXT_URL"));
			comboBoxContactMatching.addItem(SIPContactMatchingType.Uri);
			SIPContactMatchingType.IpOnly.setGuiString(UtilLocale.getString("TXT_IP_ONLY"));
			comboBoxContactMatching.addItem(SIPContactMatchingType.IpOnly);
			SIPContactMatchingType.UsernameOnly.setGuiString(UtilLocale.getString("TXT_USER_NAME_ONLY"));
			comboBoxContactMatching.addItem(SIPContactMatchingType.UsernameOnly);
			SIPContactMatchingType.IpAndUsername.setGuiString(UtilLocale.getString("TXT_IP_AND_USER_NAME"));
			comboBoxContactMatching.addItem(SIPContactMatchingType.IpAndUsername);
			comboBoxContactMatching.activateActionListener();
		}
		
		return comboBoxContactMatching;
	}

	private SystemCertificateNumberPanel getPanelCertsKey() {
		if (panelCertsKey == null) {
			// The delete button exists only when editable. It starts disabled and shows a help
			// tooltip.
			panelCertsKey = new SystemCertificateNumberPanel(800, isEditable);
			if (isEditable) {
				panelCertsKey.buttonSecurityDelete.setToolTipText(UtilLocale.getString("TXT_DELETE_CERTIFICATES_HELP"));
				panelCertsKey.buttonSecurityDelete.setEnabled(false);
				panelCertsKey.buttonSecurityDelete.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// delete certificates and private key only after confirmation
							if (new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning,
									GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo,
									UtilLocale.getString("TXT_DELETE_CERTIFICATES_AND_PRIVATE_KEY_?"), true).getAction()
									== GuiUtilDialog.GuiUtilDialogActionEnum.ActionYes) {
								certsKeyChangeStarted = true;
								commonDataHandler.deleteSIPCertificates();
							}
						}
					});
			}
		}

		return panelCertsKey;
	}
	
	/**
	 * enables or disables the Manual Certificate Handling panel
	 * @param enabled true to enable, false to disable
	 */
	private void enableManualCertificateHandling(boolean enabled) {
	    // Goes through the getters, so either panel is built if it does not exist yet. This
	    // includes the import panel in read-only mode, even though the security tab never adds it
	    // there.
	    getPanelCertsKey().setActive(enabled);
	    getPanelCertImport().setActive(enabled);
	}

	private RalvinixPanel getTabIntercom() {
		if (tabIntercom == null) {
			tabIntercom = new RalvinixPanel();
			// Vertical stack of the incoming and outgoing panels with full-height rigid areas
			// between them. In an editable panel the intercom button bar is added last.
			tabIntercom.setLayout(new BoxLayout(tabIntercom, BoxLayout.Y_AXIS));
			
			// Called before the sub-panels are built. Its return value is ignored, and the
			// panelIntercomButtonBar field is added directly further down.
			getPanelIntercomButtonBar();
			tabIntercom.add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
			tabIntercom.add(getPanelIntercomIncoming());
			tabIntercom.add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
			tabIntercom.add(getPanelIntercomOutgoing());
			
			if (isEditable) {
				tabIntercom.add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
				tabIntercom.add(panelIntercomButtonBar);
			}
		}

		return tabIntercom;
	}	
}
