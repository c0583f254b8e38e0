/*
 * Edits the system credentials, a user name and a password, kept in the SystemCredentials common
 * data item. The constructor passes true as the editable flag. initialize builds the bordered
 * field panel and button bar only when isEditable holds, and the fields are created lazily and
 * registered with the error component. sendGetReq requests the item, and
 * handleCommonDataNotification copies the user name in and resets both password fields. changeData
 * builds a SystemCredentialsClass, including a password only when both password fields were
 * changed and agree, then stores and commits it. A password-type error notification marks the
 * confirmation field.
 */
package com.ralvinix.oamp.system.provisioning;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilPasswordFieldNew;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.CommonDataHandler.SystemCredentialsClass;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import javax.swing.Box;

/**
 * Panel for the system credentials.
 *
 */
public class ProvisioningSystemCredentialPanel extends ProvisioningBasePanel {

	private static final long serialVersionUID = 1L;
	//gui components
	private GuiUtilBorderPanel panelSystemCredentials=null;
	private GuiUtilTextField textFieldSysCredUserName=null;
	private GuiUtilPasswordFieldNew passwordFieldSysCredPassword=null;
	private GuiUtilPasswordFieldNew passwordFieldSysCredPasswordConfirm=null;
	
	/**
	 * Ctor
	 * @param tabbedPane
	 */
	public ProvisioningSystemCredentialPanel(GuiUtilTabbedPane tabbedPane){
		super(tabbedPane,true,CommonDataItemEnum.SystemCredentials);
		initialize();
	}
	
	/**
	 * This method initializes this
	 */
	private void initialize() {
		// When isEditable is false nothing is added and the credential panel is never built, which
		// is why handleCommonDataNotification checks panelSystemCredentials for null.
		if (isEditable)
		{
			add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
			add(getPanelSystemCredentials());
			add(panelButtonBar);
		}
	}
	
	/**
	 * This method initializes the border-panel for the system-credential settings
	 * @return GuiUtilBorderPanel
	 */
	private GuiUtilBorderPanel getPanelSystemCredentials()
	{
		if (panelSystemCredentials==null)
		{
			// Rows sit 30 pixels apart: user name at y 30, password at 60 and confirmation at 90.
			// The editable height of 125 leaves room for all three rows, and 65 for the user-name
			// row alone.
			int rowY=30;
			int height=(isEditable) ? 125 : 65;

			panelSystemCredentials = new GuiUtilBorderPanel(height, UtilLocale.getString("TXT_SYSTEM_CREDENTIALS"));
						
			RalvinixLabel labelUserName = new RalvinixLabel();
			labelUserName.setBounds(30,rowY,150,16);
			labelUserName.setText(UtilLocale.getString("TXT_USER_NAME"));
			panelSystemCredentials.add(labelUserName);
			panelSystemCredentials.add(getTextFieldSysCredUserName(rowY));
			
			RalvinixLabel labelPassword=null;
			RalvinixLabel labelPasswordConfirm=null;
			if (isEditable)
			{
				rowY = rowY+30;
				labelPassword = new RalvinixLabel();
				labelPassword.setBounds(30,rowY,150,16);
				labelPassword.setText(UtilLocale.getString("TXT_PASSWORD"));
				panelSystemCredentials.add(labelPassword);
				panelSystemCredentials.add(getPasswordFieldSysCredPassword(rowY));
				
				rowY = rowY+30;
				labelPasswordConfirm = new RalvinixLabel();
				// The confirmation label is 36 high instead of 16, and uses HTML text.
				labelPasswordConfirm.setBounds(30,rowY,150,36);
				labelPasswordConfirm.setTextHtml(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION"));
				panelSystemCredentials.add(labelPasswordConfirm);
				panelSystemCredentials.add(getPasswordFieldSysCredPasswordConfirm(rowY));
			}

			//adapt error handling
			if (isEditable)
			{
				// Registers each label and field with utilErrorComp under the key of its error
				// attribute: username, password, and PwConfirm for the confirmation field.
				this.utilErrorComp.put(OmiMessage.attribIds.username.name(), labelUserName, textFieldSysCredUserName, panelButtonBar);
				this.utilErrorComp.put(OmiMessage.attribIds.password.name(), labelPassword, passwordFieldSysCredPassword, panelButtonBar);
				this.utilErrorComp.put("PwConfirm", labelPasswordConfirm, passwordFieldSysCredPasswordConfirm, panelButtonBar);
			}
			else
			{
				UtilSetPanelEditable.setDisabled(panelSystemCredentials);
			}
		}
		return panelSystemCredentials;
	}
	
	private GuiUtilTextField getTextFieldSysCredUserName(int rowY)
	{
		if (textFieldSysCredUserName==null)
		{
			// Built with the button bar's change handler, like both password fields; a y of 30
			// matches the user-name row.
			textFieldSysCredUserName = new GuiUtilTextField(this.panelButtonBar.utilChangeHandler);
			textFieldSysCredUserName.setBounds(185,30,400,18);
		}
		return textFieldSysCredUserName;
	}
	
	private GuiUtilPasswordFieldNew getPasswordFieldSysCredPassword(int rowY)
	{
		if (passwordFieldSysCredPassword==null)
		{
			passwordFieldSysCredPassword = new GuiUtilPasswordFieldNew(this.panelButtonBar.utilChangeHandler);
			// Placed at y 60, the password row; the confirmation field below sits at y 90.
			passwordFieldSysCredPassword.setBounds(185,
				    							   60,
				    							   240,
				    							   18);	
			
		}
		return passwordFieldSysCredPassword;

	}
	
	private GuiUtilPasswordFieldNew getPasswordFieldSysCredPasswordConfirm(int rowY)
	{
		if (passwordFieldSysCredPasswordConfirm==null)
		{
			passwordFieldSysCredPasswordConfirm = new GuiUtilPasswordFieldNew(this.panelButtonBar.utilChangeHandler);
			passwordFieldSysCredPasswordConfirm.setBounds(185,
					                                      90,
					                                      240,
					                                      18);	
		}
		return passwordFieldSysCredPasswordConfirm;
	}

	/**
	 * Sends the changed data to the OMM
	 */
	@Override
	protected void changeData() {
		// Validity only turns false when the password pair is rejected below.
		boolean isValid = true;
		
        SystemCredentialsClass sysCredPara = new SystemCredentialsClass();
        sysCredPara.username = textFieldSysCredUserName.getText();
        // If neither password field was changed, only the user name is sent and password stays
        // null.
        if ((passwordFieldSysCredPassword.isChanged()==false) &&
            (passwordFieldSysCredPasswordConfirm.isChanged()==false))
        {
        	sysCredPara.password=null;
        }
        else
        {
        	String pw1 = new String(passwordFieldSysCredPassword.getPassword());
        	String pw2 = new String(passwordFieldSysCredPasswordConfirm.getPassword());
        	// Rejected when just one of the two fields was changed or when their texts differ.
        	// Typing abc in the password field and leaving the confirmation untouched fails, and
        	// so does abc against abd.
        	if ((passwordFieldSysCredPassword.isChanged()==false) ||
                (passwordFieldSysCredPasswordConfirm.isChanged()==false) ||
        		(pw1.equals(pw2)==false))
		    {
	    	    // On rejection the user sees an error, both fields are marked and reset, and
	    	    // nothing is stored or committed.
	    	    GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED")); 	
	    	    this.utilErrorComp.markComponent(passwordFieldSysCredPassword);
   	            this.utilErrorComp.markComponent(passwordFieldSysCredPasswordConfirm);
   	            passwordFieldSysCredPassword.setInitial();
   	            passwordFieldSysCredPasswordConfirm.setInitial();
   	            isValid = false;
		    }
        	else
        	{
        	    sysCredPara.password=pw1;
        	}
        }
        
        if (isValid==true)
        {
	        UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting " + CommonDataItemEnum.SystemCredentials);
            commonDataHandler.setData(CommonDataItemEnum.SystemCredentials, sysCredPara);
	    	commonDataHandler.commitChangesToOmm(CommonDataItemEnum.SystemCredentials);
        }
        else
        {
        	// Any rejected input ends in the change handler's error activation instead of a
        	// commit.
        	this.panelButtonBar.utilChangeHandler.activateOnError();
        }
    }

	/**
	 * Requests the data
	 */
	@Override
	protected void sendGetReq() {
		commonDataHandler.sendGetReq(CommonDataItemEnum.SystemCredentials);
	}

	/**
	 * Notification handler
	 */
	@Override
	protected void handleCommonDataNotification(CommonDataItemEnum commonDataItem) {
	    SystemCredentialsClass data = null;
	    
	    try
	    { 
	    	data = (SystemCredentialsClass) commonDataHandler.getData(CommonDataItemEnum.SystemCredentials);
	    	UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.SystemCredentials.name());
	    	// Skipped when the panel was never built, since the fields would then be null.
	    	if (this.panelSystemCredentials!=null)
	    	{
	    	    // Only the user name is taken from the received data; both password fields are set
	    	    // back to their initial state.
	    	    textFieldSysCredUserName.setText(data.username);
	    	    passwordFieldSysCredPassword.setInitial();
	    	    passwordFieldSysCredPasswordConfirm.setInitial();
	    	}
	    }
	    catch (DataNotAvaillableException e)
	    {
	    	UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.SystemCredentials.name() + " failed");
	    }
	}

	/**
	 * Error-Notification handler
	 */
	@Override
	protected void handleCommonDataErrorNotification(String errorMessage) {
		// Only the password type is handled, and it marks the confirmation field rather than the
		// password field; other messages are ignored.
		if (errorMessage.equals(OmiMessage.URLType.password.name()))
		{
			this.utilErrorComp.markComponent(passwordFieldSysCredPasswordConfirm);
		}
	}
}
