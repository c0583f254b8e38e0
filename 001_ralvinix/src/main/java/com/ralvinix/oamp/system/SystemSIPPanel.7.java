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
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;

/**
 * SIP settings panel with basic, advanced, security, certificate and intercom parts. Every part is
 * built lazily on first access and cached, so isEditable only affects parts built after it is set.
 */
public class SystemSIPPanel extends RalvinixPanel implements CommonDataHandler.CommonDataNotificationInterface, GuiComponentActivationInterface
{
	/**
	 * Error key for the timeout field, built from two enum names, giving "SecureSIP" + "timeout" =
	 * "SecureSIPtimeout". It must match the key under which timeout errors are reported.
	 */
	private static final String KEY_SECURE_SIP_TIMEOUT = CommonDataHandler.CommonDataItemEnum.SecureSIP.name() + OmiMessage.SecureSIPType.timeout.name();
	
	private CommonDataHandler commonDataHandler = null;
	private UtilErrorComp utilErrorComp = null;
	private SIPTabbedPane tabbedPaneSIP = null;
	/**
	 * Read at build time only. Read-only parts omit the OK/Cancel buttons, the password fields and
	 * the error mappings, and are disabled as a whole.
	 */
	private boolean isEditable = true;

	// Panel Basic
	private GuiUtilComboBox comboBoxTransportProtocol = null;
	private GuiUtilButtonBar panelBasicButtonBar = null;
	 
	// Panel Advanced
	private GuiUtilComboBox comboBoxContactMatching = null; 
	private GuiUtilButtonBar panelAdvancedButtonBar = null;
	
	// Panel Security
	private RalvinixPanel panelGeneralSecurity = null;
	private SystemCertificateNumberPanel panelCertsKey = null;
	private GuiUtilCheckBox checkBoxTimeoutEnable = null;
	private GuiUtilTextField textFieldTimeout = null;
	private GuiUtilCheckBox checkBoxSendSips = null;
	private GuiUtilCheckBox checkBoxAuthenticationTLS = null;
	private GuiUtilCheckBox checkBoxCommonNameValidationTLS = null;
	private GuiUtilPasswordFieldNew privateKeyPassword;
	private GuiUtilPasswordFieldNew privateKeyPasswordConfirm;
	private RalvinixButton buttonSecurityOK = null;
	private RalvinixButton buttonSecurityCancel = null;
	private GuiUtilChangeHandler utilChangeHandlerTabSecurity = null;
    private boolean certsKeyChangeStarted = false;
    
    // Panel Certificate
    private SystemUtilCertificateServer tabCertificateServer = null;
    
    // Panel Intercom
	private RalvinixPanel tabIntercom = null;
	private GuiUtilButtonBar panelIntercomButtonBar = null;
	private GuiUtilBorderPanel panelIntercomIncoming = null;
	private GuiUtilCheckBox checkBoxIntercomAutoAnswer = null;
	private GuiUtilCheckBox checkBoxIntercomMicrophoneMute = null;
	private GuiUtilCheckBox checkBoxIntercomWarningTone = null;
	private GuiUtilCheckBox checkBoxIntercomAllowBargeIn = null;
	private GuiUtilBorderPanel panelIntercomOutgoing = null;
	private GuiUtilTextField textFieldIntercomPrefixPushToTalk = null; 

	private RalvinixPanel getPanelGeneralSecurity()
	{
		if(panelGeneralSecurity==null)
		{
			panelGeneralSecurity = new GuiUtilBorderPanel(UtilLocale.getString("TXT_GENERAL"));
		   	GuiUtilElementCollection panelCollectionSecurity=new GuiUtilElementCollection();

		   	GuiUtilElementCollection.GuiElement elementOk = null;
		   	GuiUtilElementCollection.GuiElement elementCancel = null;
			
			
			if(isEditable)
			{
			   	// Ok-Button
				elementOk = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_OK"), 0, 0, RalvinixButton.class, 230, 90);
				elementOk.newLine = true;
				elementOk.yDist = 35;
				buttonSecurityOK = elementOk.getButton();
				buttonSecurityOK.setEnabled(false);
				buttonSecurityOK.addActionListener(new ActionListener() 
				{
			        @Override
					public void actionPerformed(ActionEvent e) 
			        {
			        	// Earlier error markers are cleared before the new values are sent, so
			        	// only errors from this attempt remain highlighted.
			        	utilErrorComp.clearComponents();
						
		             	utilChangeHandlerTabSecurity.deactivate();
		        		changeSecurity();
			        }
			    });
	
										
			   	// Cancel-Button
			   	elementCancel = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_CANCEL"), 0, 0, RalvinixButton.class, 400, 90);
				buttonSecurityCancel = elementCancel.getButton();
			  	buttonSecurityCancel.setEnabled(false);
				buttonSecurityCancel.addActionListener(new ActionListener() 
			    {
			        @Override
					public void actionPerformed(ActionEvent e) 
			        {
			        	// Cancel does not reset the fields locally. It asks the server again for
			        	// SecureSIP and SecureSIPCertificate, and the replies restore the shown
			        	// values.
			        	utilChangeHandlerTabSecurity.deactivate();
						commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.SecureSIP);	
						commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.SecureSIPCertificate);
						utilErrorComp.clearComponents();
			        }
			    });
	
				// Receives both buttons, which start disabled.
				utilChangeHandlerTabSecurity = new GuiUtilChangeHandler(buttonSecurityOK, buttonSecurityCancel, tabbedPaneSIP);
		   	}
		   	
		   	// Static setting, registered before the security elements below are constructed. In
		   	// read-only mode the handler was never created, so null is registered.
		   	GuiUtilElementCollection.setChangeHandler(utilChangeHandlerTabSecurity);
		   	
		   	// The <html> wrapping lets long localized texts wrap inside the fixed label width
		   	// instead of being cut off.
		   	GuiUtilElementCollection.GuiElement elementTimeoutEnable = new GuiUtilElementCollection.GuiElement("<html>" + UtilLocale.getString("TXT_PERSISTENT_TLS_KEEP_ALIVE_TIMER_ACTIVE") + "</html>", 30, 270, GuiUtilCheckBox.class, 316, 35);
			elementTimeoutEnable.yDist = 25;
			checkBoxTimeoutEnable = elementTimeoutEnable.getCheckBox();

			GuiUtilElementCollection.GuiElement elementTimeout = new GuiUtilElementCollection.GuiElement("<html>" + UtilLocale.getString("TXT_PERSISTENT_TLS_KEEP_ALIVE_TIMER_TIMEOUT") + "</html>", 370, 270, GuiUtilTextField.class, 650, 35);
			textFieldTimeout = elementTimeout.getTextField();

			GuiUtilElementCollection.GuiElement elementUnitSecond = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_UNIT_SECOND"), 690, 31, null, 0, 0);

			GuiUtilElementCollection.GuiElement elementSendSips = new GuiUtilElementCollection.GuiElement("<html>" + UtilLocale.getString("TXT_SEND_SIPS_OVER_TLS_ACTIVE") + "</html>", 30, 270, GuiUtilCheckBox.class, 316, 35);
			checkBoxSendSips = elementSendSips.getCheckBox();

			GuiUtilElementCollection.GuiElement elementAuthenticationTls = new GuiUtilElementCollection.GuiElement("<html>" + UtilLocale.getString("TXT_TLS_AUTHENTICATION") + "</html>", 30, 270, GuiUtilCheckBox.class, 316, 35);
			checkBoxAuthenticationTLS = elementAuthenticationTls.getCheckBox();

			GuiUtilElementCollection.GuiElement elementCommonNameValidation = new GuiUtilElementCollection.GuiElement("<html>" + UtilLocale.getString("TXT_TLS_COMMON_NAME_VALIDATION") +	 "</html>", 370, 270, GuiUtilCheckBox.class, 645, 35);
			checkBoxCommonNameValidationTLS = elementCommonNameValidation.getCheckBox();
			
			panelCollectionSecurity.addElement(elementTimeoutEnable);
			panelCollectionSecurity.addElement(elementTimeout);
			panelCollectionSecurity.addElement(elementUnitSecond);
			panelCollectionSecurity.addElement(elementAuthenticationTls);
			panelCollectionSecurity.addElement(elementCommonNameValidation);
			panelCollectionSecurity.addElement(elementSendSips);
			
			if(isEditable)
			{
				// Password for private key
			   	GuiUtilElementCollection.GuiElement elementPrivateKeyPassword = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_PRIVATE_KEY_PASSWORD"), 30, 270, GuiUtilPasswordFieldNew.class, 320, 240);
			   	privateKeyPassword = elementPrivateKeyPassword.getPasswordField();
				
				GuiUtilElementCollection.GuiElement elementPrivateKeyPasswordConfirm = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION"), 30, 270, GuiUtilPasswordFieldNew.class, 320, 240);
			   	privateKeyPasswordConfirm = elementPrivateKeyPasswordConfirm.getPasswordField();
			
				// Password errors are mapped to the first password field only. The confirmation
				// field has no error mapping.
				utilErrorComp.put(OmiMessage.URLType.password.name(), elementPrivateKeyPassword.label, elementPrivateKeyPassword.elem);
				
				panelCollectionSecurity.addElement(elementPrivateKeyPassword);
				panelCollectionSecurity.addElement(elementPrivateKeyPasswordConfirm);
				panelCollectionSecurity.addElement(elementOk);
				panelCollectionSecurity.addElement(elementCancel);
				
				// Only registered in editable mode, so in read-only mode no timeout error is
				// highlighted.
				utilErrorComp.put(KEY_SECURE_SIP_TIMEOUT, elementTimeout.label, textFieldTimeout);
			}
			
			// Add the elements to the panel and size it to fit them
		   	int ySize = panelCollectionSecurity.addToPanel(panelGeneralSecurity) + 32;
		   	
		   	((GuiUtilBorderPanel)panelGeneralSecurity).setYSize(ySize);
		   		
		   	if(!isEditable)
		   		UtilSetPanelEditable.setDisabled(panelGeneralSecurity);
		}
		
		return panelGeneralSecurity;
	}
	
	private GuiUtilComboBox getComboBoxTransportProtocol()
	{
		if(comboBoxTransportProtocol == null)
		{
			// Requires panelBasicButtonBar to exist already. Changes to the combo box are reported
			// to its change handler.
			comboBoxTransportProtocol = new GuiUtilComboBox(panelBasicButtonBar.utilChangeHandler);
			comboBoxTransportProtocol.setBounds(220, 270, 110, 20);
			
			// Items are added in enum declaration order, so the selected index equals the ordinal
			// of the SIPSecureTransportProtocolType value.
			for(int i = 0; i < OmiMessage.SIPSecureTransportProtocolType.values().length; i++)
			{
				comboBoxTransportProtocol.addItem(OmiMessage.SIPSecureTransportProtocolType.values()[i].guiValue);
			}
			
			comboBoxTransportProtocol.activateActionListener();
		}
		
		return comboBoxTransportProtocol;
	}

	private GuiUtilComboBox getComboBoxContactMatching()
	{
		if(comboBoxContactMatching == null)
		{
			// Requires panelAdvancedButtonBar to exist already.
			comboBoxContactMatching = new GuiUtilComboBox(panelAdvancedButtonBar.utilChangeHandler);
			comboBoxContactMatching.setBounds(260, 280, 110, 20);
			
			// setGuiString changes shared enum constants, so the localized text is visible to
			// every user of SIPContactMatchingType, not just this combo box.
			OmiMessage.SIPContactMatchingType.Uri.setGuiString(UtilLocale.getString("TXT_URL"));
			comboBoxContactMatching.addItem(OmiMessage.SIPContactMatchingType.Uri);
			
			OmiMessage.SIPContactMatchingType.IpOnly.setGuiString(UtilLocale.getString("TXT_IP_ONLY"));
			comboBoxContactMatching.addItem(OmiMessage.SIPContactMatchingType.IpOnly);
			
			OmiMessage.SIPContactMatchingType.UsernameOnly.setGuiString(UtilLocale.getString("TXT_USER_NAME_ONLY"));
			comboBoxContactMatching.addItem(OmiMessage.SIPContactMatchingType.UsernameOnly);
			
			OmiMessage.SIPContactMatchingType.IpAndUsername.setGuiString(UtilLocale.getString("TXT_IP_AND_USER_NAME"));
			comboBoxContactMatching.addItem(OmiMessage.SIPContactMatchingType.IpAndUsername);
			
			comboBoxContactMatching.activateActionListener();
		}
		
		return comboBoxContactMatching;
	}

	private SystemCertificateNumberPanel getPanelCertsKey()
	{
		if(panelCertsKey == null)
		{
			panelCertsKey = new SystemCertificateNumberPanel(800, isEditable);
	   		
			if(isEditable)
			{
			   	panelCertsKey.buttonSecurityDelete.setToolTipText(UtilLocale.getString("TXT_DELETE_CERTIFICATES_HELP"));
			   	panelCertsKey.buttonSecurityDelete.setEnabled(false);
			   	
			   	// Delete the certificates
			   	panelCertsKey.buttonSecurityDelete.addActionListener(new ActionListener()
			   	{
			   		@Override
					public void actionPerformed(ActionEvent e)
			   		{
			   			// Deletion runs only when the user answers Yes. Any other answer leaves
			   			// the certificates untouched.
			   			if ((new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning, GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo, UtilLocale.getString("TXT_DELETE_CERTIFICATES_AND_PRIVATE_KEY_?"), true)).getAction() == GuiUtilDialog.GuiUtilDialogActionEnum.ActionYes)
						{
			   				// Marks a certificate/key change as in progress. It is set before
			   				// deleteSIPCertificates is sent.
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
	 * Keeps the delete button and the import panel in the same state. Calling this creates both
	 * lazily if needed.
	 */
	private void enableManualCertificateHandling(boolean enabled)
	{
		getPanelCertsKey().buttonSecurityDelete.setEnabled(enabled);
		getPanelCertImport().setActive(enabled);
	}
	
	private SystemUtilCertificateServer getTabCertificateServer()
	{
		if(tabCertificateServer == null)
		{
			tabCertificateServer = new SystemUtilCertificateServer(CommonDataHandler.CommonDataItemEnum.SecureSIPCertificateServer, commonDataHandler, tabbedPaneSIP, isEditable);
		}
		
		return tabCertificateServer;
	}
	
	private RalvinixPanel getTabIntercom()
	{
		if(tabIntercom == null)
		{
			tabIntercom = new RalvinixPanel();
			
			tabIntercom.setLayout(new BoxLayout(tabIntercom, BoxLayout.Y_AXIS));
			 
			// Called for its effect and must come before the incoming and outgoing panels are
			// built, because their checkboxes and text field read
			// panelIntercomButtonBar.utilChangeHandler.
			getPanelIntercomButtonBar();
			tabIntercom.add(Box.createRigidArea(new Dimension(0, 10)));
			tabIntercom.add(getPanelIntercomIncoming());
			tabIntercom.add(Box.createRigidArea(new Dimension(0, 10)));
			tabIntercom.add(getPanelIntercomOutgoing());
			// In read-only mode the button bar is still created, because the fields depend on its
			// change handler, but it is not shown.
			if(isEditable)
			{
				tabIntercom.add(Box.createRigidArea(new Dimension(0, 10)));
				tabIntercom.add(panelIntercomButtonBar);
			}
		}
		
		return tabIntercom;
	}
			
	private GuiUtilBorderPanel getPanelIntercomIncoming()
	{
		if(panelIntercomIncoming == null)
		{
			// A height of 160 fits four rows at y = 30, 60, 90 and 120 with a row height of 31,
			// since 120 + 31 = 151.
			panelIntercomIncoming = new GuiUtilBorderPanel(160, UtilLocale.getString("TXT_INCOMING_CALLS"));
			RalvinixLabel labelAutoAnswer = new RalvinixLabel();
			labelAutoAnswer.setBounds(30, 30, 220, 31);
			labelAutoAnswer.setText("<html>" + UtilLocale.getString("TXT_AUTO_ANSWER") + "</html>");
			RalvinixLabel labelMicrophoneMute = new RalvinixLabel();
			labelMicrophoneMute.setBounds(30, 60, 220, 31);
			labelMicrophoneMute.setText("<html>" + UtilLocale.getString("TXT_MICROPHONE_MUTE") + "</html>");
			RalvinixLabel labelWarningTone = new RalvinixLabel();
			labelWarningTone.setBounds(30, 90, 220, 31);
			labelWarningTone.setText("<html>" + UtilLocale.getString("TXT_WARNING_TONE") + "</html>");
			RalvinixLabel labelAllowBargeIn = new RalvinixLabel();
			labelAllowBargeIn.setBounds(30, 120, 220, 31);
			labelAllowBargeIn.setText("<html>" + UtilLocale.getString("TXT_ALLOW_BARGE_IN") + "</html>");
			
			panelIntercomIncoming.add(labelAutoAnswer);
			panelIntercomIncoming.add(getCheckBoxIntercomAutoAnswer());
			panelIntercomIncoming.add(labelMicrophoneMute);
			panelIntercomIncoming.add(getCheckBoxIntercomMicrophoneMute());
			panelIntercomIncoming.add(labelWarningTone);
			panelIntercomIncoming.add(getCheckBoxIntercomWarningTone());
			panelIntercomIncoming.add(labelAllowBargeIn);
			panelIntercomIncoming.add(getCheckBoxIntercomAllowBargeIn());
			
			if(!isEditable)
				UtilSetPanelEditable.setDisabled(panelIntercomIncoming);			
		}
		
		return panelIntercomIncoming;
	}
		
	
	private GuiUtilCheckBox getCheckBoxIntercomAutoAnswer()
	{
		if(checkBoxIntercomAutoAnswer == null)
		{
			// The checkbox sits at x = 265, right of its label, which spans 30..250, and shares
			// the label's y. Requires panelIntercomButtonBar to exist already.
			checkBoxIntercomAutoAnswer = new GuiUtilCheckBox(panelIntercomButtonBar.utilChangeHandler, 265, 30);
		}
		
		return checkBoxIntercomAutoAnswer;
	}
	
	private GuiUtilCheckBox getCheckBoxIntercomMicrophoneMute()
	{
		if(checkBoxIntercomMicrophoneMute == null)
		{
			checkBoxIntercomMicrophoneMute = new GuiUtilCheckBox(panelIntercomButtonBar.utilChangeHandler, 265, 60);
		}
		
		return checkBoxIntercomMicrophoneMute;
	}
	
	private GuiUtilCheckBox getCheckBoxIntercomWarningTone()
	{
		if(checkBoxIntercomWarningTone == null)
		{
			checkBoxIntercomWarningTone = new GuiUtilCheckBox(panelIntercomButtonBar.utilChangeHandler, 265, 90);
		}
		
		return checkBoxIntercomWarningTone;
	}
	
	private GuiUtilCheckBox getCheckBoxIntercomAllowBargeIn()
	{
		if(checkBoxIntercomAllowBargeIn == null)
		{
			checkBoxIntercomAllowBargeIn = new GuiUtilCheckBox(panelIntercomButtonBar.utilChangeHandler, 265, 120);
		}
		
		return checkBoxIntercomAllowBargeIn;
	}
		
	private GuiUtilBorderPanel getPanelIntercomOutgoing()
	{
		if(panelIntercomOutgoing == null)
		{
			// A height of 70 fits one row at y = 30 with a row height of 31 (30 + 31 = 61).
			panelIntercomOutgoing = new GuiUtilBorderPanel(70, UtilLocale.getString("TXT_OUTGOING_CALLS"));
			RalvinixLabel labelPrefixPushToTalk = new RalvinixLabel();
			labelPrefixPushToTalk.setBounds(30, 30, 220, 31);
			labelPrefixPushToTalk.setText("<html>" + UtilLocale.getString("TXT_INITIALIZATION_PREFIX_FOR_PUSH_TO_TALK") + "</html>");
			
			panelIntercomOutgoing.add(labelPrefixPushToTalk);
			panelIntercomOutgoing.add(getTextFieldIntercomPrefixPushToTalk());
			
			// The button bar is passed along with the field, so errors for pushToTalkPrefix are
			// tied to the intercom bar.
			if(isEditable)
				utilErrorComp.put(OmiMessage.attribIds.pushToTalkPrefix.name(), labelPrefixPushToTalk, textFieldIntercomPrefixPushToTalk, panelIntercomButtonBar);
			else
				UtilSetPanelEditable.setDisabled(panelIntercomOutgoing);
		}
		
		return panelIntercomOutgoing;
	}
	
	private GuiUtilTextField getTextFieldIntercomPrefixPushToTalk()
	{
		if (textFieldIntercomPrefixPushToTalk == null)
		{
			textFieldIntercomPrefixPushToTalk = new GuiUtilTextField(panelIntercomButtonBar.utilChangeHandler);
			textFieldIntercomPrefixPushToTalk.setBounds(270, 30, 50, 18);
		}
		
		return textFieldIntercomPrefixPushToTalk;
	}
}
