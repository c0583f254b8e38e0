package com.ralvinix.oamp.system.advanced;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.gui.GuiMain.GuiNavPanelTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogActionEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogMessageTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogOptionTypeEnum;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CipherSuitesHandler;
import com.ralvinix.omilib.CipherSuitesHandler.CipherSuitesClass;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.CommonDataHandler.SupportedCipherSuitesClass;
import com.ralvinix.omilib.CommonDataHandler.SystemSecurityClass;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.CipherSuiteType;
import com.ralvinix.omilib.OmiMessage.SecurityLevelSystemType;
import com.ralvinix.omilib.OmiMessage.errorCodes;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixDialog;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.style.RalvinixTextArea;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;

/**
 * This class shows the advanced security panel.<br>
 * It shows the system security level and the cipher suites of the different security levels. In configuration mode the user can change them.
 */
public class AdvancedSecurityPanel extends RalvinixPanel implements CommonDataHandler.CommonDataNotificationInterface, CipherSuitesHandler.CipherSuitesNotificationInterface {

	/* *********************************************************************
	 * Constants 
	 * *********************************************************************/
	/** serial version UID */
	private static final long			serialVersionUID			= 1L;

	/** width of this panel */
	private static final int			panelWidth					= 800;
	/** width of tabbed pane where the panels are shown (component panelSelection) */
	private static final int			tabbedPaneWidth				= panelWidth;

	/* *********************************************************************
	 * Attributes
	 * *********************************************************************/
	/** this class */
	private AdvancedSecurityPanel		advancedSecurityPanel			= null;
	/** instance of common data handler */
	private CommonDataHandler			commonDataHandler				= null;
	/** instance of chiper suites handler */
	private CipherSuitesHandler			cipherSuitesHandler				= null;
	/** GUI navigation panel type; the panel is editable only if GUI_NAV_PANEL_CONFIG */
	private GuiNavPanelTypeEnum			guiNavPanelType				= null;

	/** flag if device configuration is editable */
	private boolean						isEditable					= false;
	/** init done */
	private boolean						initDone					= false;

	/** button bar panel on the bottom */
	private GuiUtilButtonBar			panelButtonBar				= null;
	/** panel security */
	private GuiUtilBorderPanel			panelSecurity				= null;
	/** combo box security level */
	private GuiUtilComboBox				comboBoxSecurityLevelSelected	= null;

	/** panel cipher suites */
	private GuiUtilBorderPanel			panelCipherSuites			= null;
	/** combo box security level */
	private GuiUtilComboBox				comboBoxSecurityLevelCipherSuites	= null; 
	/** check box use default */
	private GuiUtilCheckBox				checkBoxUseDefault			= null;		
	/** text area for showing cipher suites */
	private RalvinixTextArea				textAreaCs					= null;
	/** scroll panel text area cipher suites */
	private RalvinixScrollPane			scrollPanelCs				= null;

	

	/**
	 * Constructor for advanced security panel.<br>
	 * - memory for panels is created and initialized<br>
	 * - data notification is registered
	 * 
	 * @param	guiNavPanelType
	 * 				GUI navigation panel type
	 * @param	commonDataHandler
	 * 				instance of common data handler
	 * @param	cipherSuitesHandler
	 * 				instance of cipher suites handler
	 */
	public AdvancedSecurityPanel(GuiNavPanelTypeEnum guiNavPanelType, CommonDataHandler commonDataHandler, CipherSuitesHandler cipherSuitesHandler){
		// this class
		this.advancedSecurityPanel =		this;
		// parameters
		this.guiNavPanelType =				guiNavPanelType;
		this.commonDataHandler =			commonDataHandler;
		this.cipherSuitesHandler =			cipherSuitesHandler;
		// register data notification listeners for system security and cipher suites
		this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.SystemSecurity, this);
		this.cipherSuitesHandler.registerDataNotificationListener(this);
		// initialize
		initialize();
		
	}


	/**
	 * Initializes panel - creates the panel and it's sub components.
	 * 
	 */
	private void initialize(){	
		// this panel is editable if guiNavPanelType == GUI_NAV_PANEL_CONFIG
		if (guiNavPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
			this.isEditable =			true;
		}
		// this panel
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// add components
		getPanelButtonBar();
		this.add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
		this.add(getPanelSecurity());
		this.add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
		this.add(getPanelCipherSuites());

		// add buttons panel only if isEditable = true
		if (isEditable){
			// The button bar is created in both modes but shown only when editable.
			this.add(panelButtonBar);
		}
	}


	/**
	 * Getter or creator for border panel security<br>
	 * This method creates the GUI for configuration of security data.
	 * 
	 * @return	panel security
	 */
	private GuiUtilBorderPanel getPanelSecurity(){
		if (panelSecurity == null) {
			panelSecurity =					new GuiUtilBorderPanel(70, UtilLocale.getString("TXT_GENERAL"));
			// A null layout means the setBounds coordinates below place each component.
			panelSecurity.setLayout(null);
			panelSecurity.setAlignmentX(Component.LEFT_ALIGNMENT);
			
			RalvinixLabel labelSecurityLevelSelected = new RalvinixLabel();
			labelSecurityLevelSelected.setBounds(30, 25, 200, 31);
			labelSecurityLevelSelected.setTextHtml(UtilLocale.getString("TXT_SECURITY_LEVEL"));


			panelSecurity.add(labelSecurityLevelSelected);
			panelSecurity.add(getComboBoxSecurityLevelSelected());
			
			// set editable false if !isEditable
			if (!isEditable){
				// In read-only mode, every component in the security panel is disabled.
				UtilSetPanelEditable.setDisabled(panelSecurity);
			}

		}
		return panelSecurity;
	} 
	
	/**
	 * Getter or creator for combo box security level<br>
	 * This method creates the GUI for configuration of secuity level selected.
	 * 
	 * @return	combo box "security level selected"
	 */
	private GuiUtilComboBox getComboBoxSecurityLevelSelected(){
		if (comboBoxSecurityLevelSelected == null) {
			// Selecting a level goes through the button bar's change handler.
			comboBoxSecurityLevelSelected =	new GuiUtilComboBox(panelButtonBar.utilChangeHandler);	// change handler		
			comboBoxSecurityLevelSelected.setBounds(250, 25, 80, 20);
			
			// Both combo boxes hold every SecurityLevelSystemType value in the same order, so a
			// level received from the server can always be selected in either one.
			for (SecurityLevelSystemType securityLevel : SecurityLevelSystemType.values()) {
				comboBoxSecurityLevelSelected.addItem(securityLevel);
			}
			comboBoxSecurityLevelSelected.activateActionListener();

		}
		return comboBoxSecurityLevelSelected;
	} 

	
	/**
	 * Getter or creator for border panel cipher suites<br>
	 * This method creates the GUI for configuration of cipher suites.
	 * 
	 * @return	panel cipher suites
	 */
	private GuiUtilBorderPanel getPanelCipherSuites(){
		if (panelCipherSuites == null) {
			panelCipherSuites =				new GuiUtilBorderPanel(300, UtilLocale.getString("TXT_CIPHER_SUITES"));
			panelCipherSuites.setLayout(null);
			panelCipherSuites.setAlignmentX(Component.LEFT_ALIGNMENT);
			
			RalvinixLabel labelSecurityLevel = new RalvinixLabel();
			labelSecurityLevel.setBounds(30, 25, 200, 31);
			labelSecurityLevel.setTextHtml(UtilLocale.getString("TXT_CIPHER_SUITES_OF_SECURITY_LEVEL"));

			RalvinixLabel labelUseDefault = new RalvinixLabel();
			labelUseDefault.setBounds(400, 25, 200, 31);
			labelUseDefault.setTextHtml(UtilLocale.getString("TXT_USE_DEFAULT_SELECTION"));


			panelCipherSuites.add(labelSecurityLevel);
			panelCipherSuites.add(getComboBoxSecurityLevelCipherSuites());

			panelCipherSuites.add(labelUseDefault);
			panelCipherSuites.add(getCheckBoxUseDefault());

			panelCipherSuites.add(getScrollPanelText());

		}

		return panelCipherSuites;
	}
	

	/**
	 * Getter or creator for combo box security level
	 * This method creates the GUI for configuration of secuity level cipher suites.
	 * 
	 * @return	combo box "security level cipher suites"
	 */
	private GuiUtilComboBox getComboBoxSecurityLevelCipherSuites(){
		if (comboBoxSecurityLevelCipherSuites == null) {
			// No change handler here: switching which level's cipher suites are shown is not an
			// edit that needs saving.
			comboBoxSecurityLevelCipherSuites =	new GuiUtilComboBox(); 	
			comboBoxSecurityLevelCipherSuites.setBounds(250, 25, 80, 20);
			
			for (SecurityLevelSystemType securityLevel : SecurityLevelSystemType.values()) {
				comboBoxSecurityLevelCipherSuites.addItem(securityLevel);
			}
			
			comboBoxSecurityLevelCipherSuites.activateActionListener();
			comboBoxSecurityLevelCipherSuites.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Refreshes the check box and text from the handler's values for the newly
					// selected level, replacing any unsaved text.
					changeCipherSuiteView(SecurityLevelSystemType.guiValueToEnum(comboBoxSecurityLevelCipherSuites.getSelectedItem().toString()));
				}
			});
		}
		return comboBoxSecurityLevelCipherSuites;
	}
	
	/**
	 * change the panel information.
	 * 
	 * @param	securityLevel
	 * 				new security level
	 */
	private void changeCipherSuiteView(SecurityLevelSystemType securityLevel){
		CipherSuitesClass ciphersuits = this.cipherSuitesHandler.getVal(securityLevel);
		// The text area state is set explicitly below rather than left to the check box listener,
		// and only in configuration mode. In read-only mode the text area keeps the state set at
		// creation.
		this.checkBoxUseDefault.setSelected(ciphersuits.useDefault);
		this.textAreaCs.setText(ciphersuits.cipherString);
		if (this.isEditable) {
			setTextAreaCsEditable(!ciphersuits.useDefault);
		}
		
	}
	
	/**
	 * Getter or creator for check box use default<br>
	 * This method creates the GUI configuration of use default.
	 * 
	 * @return	check box use default
	 */
	private GuiUtilCheckBox getCheckBoxUseDefault(){
		if (checkBoxUseDefault == null) {
			// Toggling the check box goes through the change handler. In read-only mode the box is
			// disabled and has no listener.
			checkBoxUseDefault =			new GuiUtilCheckBox(panelButtonBar.utilChangeHandler, 610, 25);		// change handler
			checkBoxUseDefault.setEnabled(isEditable);
			if (isEditable){
				checkBoxUseDefault.addActionListener(new java.awt.event.ActionListener() { 
					public void actionPerformed(java.awt.event.ActionEvent e) {	
						// Use default locks the text area, but its text is kept.
						setTextAreaCsEditable(!checkBoxUseDefault.isSelected());
					}
				});
			}
		}
		return checkBoxUseDefault;
	}
	
	
	/**
	 * Getter or creator for scroll panel text area for cipher suites.<br>
	 * This method creates the field cipher suites text area with scroll bar.
	 * 
	 * @return	scroll panel text area
	 */
	private RalvinixScrollPane getScrollPanelText(){
		if (scrollPanelCs == null) {
			textAreaCs =					new RalvinixTextArea();
			textAreaCs.setFont(RalvinixCommon.RalvinixFontInfoConsole);
			textAreaCs.setLineWrap(true);

			// info panel, only if !isEditable
			if (!isEditable){
				// Read-only text stays enabled so it is not greyed out and can still be selected
				// and copied.
				textAreaCs.setEditable(false);
				textAreaCs.setEnabled(true);
			}

			// key and change listener, only if isEditable
			if (isEditable){
				// enable save button only if data is entered
				textAreaCs.addKeyListener(new java.awt.event.KeyListener() {   
					public void keyPressed(java.awt.event.KeyEvent e) {}
					// Any key release, including cursor keys, activates the change handler.
					public void keyReleased(java.awt.event.KeyEvent e) {
						panelButtonBar.utilChangeHandler.activate();
					}
					public void keyTyped(java.awt.event.KeyEvent e) {}
				});


			}
			scrollPanelCs =					new RalvinixScrollPane(textAreaCs);	
			scrollPanelCs.setBounds(30, 80, 720, 200);
		}
		return scrollPanelCs;
	}
	
	/**
	 * Disables/Enables the textAreaCS depending of state of checkBoxUseDefault
	 * 
	 * @param	enable
	 * 				action
	 */
	private void setTextAreaCsEditable(boolean enable){
		this.textAreaCs.setEditable(enable);
		this.textAreaCs.setEnabled(enable);
	}
	
	/**
	 * send new cipher suite configuration
	 */
	private void changeCipherSuites(){
		
		// Cipher suites are saved for the level shown in the cipher suite combo box, which may
		// differ from the system level chosen in the General panel.
		SecurityLevelSystemType type = SecurityLevelSystemType.guiValueToEnum(comboBoxSecurityLevelCipherSuites.getSelectedItem().toString());
		CipherSuitesClass csc = new CipherSuitesClass();
		csc.useDefault = this.checkBoxUseDefault.isSelected();
		// The text is sent even when use default is selected, so a previously entered string is
		// kept in the stored value.
		csc.cipherString = this.textAreaCs.getText();
		this.cipherSuitesHandler.setVal(type, csc);
	}
	
	/**
	 * Getter or creator for button bar panel.<br>
	 * This panel is used to save changes.<br>
	 * If this panel is started with !isEditable it is not added to this panel and not shown on GUI.
	 * 
	 * @return	button bar panel
	 */
	private GuiUtilButtonBar getPanelButtonBar(){
		if (panelButtonBar == null) {
			panelButtonBar =				new GuiUtilButtonBar(panelWidth,UtilLocale.getString("TXT_SHOW_SUPPORTED_CIPHER_SUITES")); 
			// ActionListener
			panelButtonBar.buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				
					// On OK, both values are sent. On cancel, the server values are requested
					// again so the edits are discarded. Any other dialog result leaves the fields
					// as edited. In every case the change handler is deactivated.
					GuiUtilDialogActionEnum action = createWarningDialog();
					if (action==GuiUtilDialogActionEnum.ActionOK) {
						// set new security values
						changeSecurity();
						// The system security level is sent before the cipher suites of the
						// displayed level.
						changeCipherSuites();
					} else if (action==GuiUtilDialogActionEnum.ActionCancel) {
						sendGetReq();
									}
					
					panelButtonBar.utilChangeHandler.deactivate();
										
				}
			});

			panelButtonBar.buttonCancel.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {	
					// Clears the pending change state, then reloads both values. The fields are
					// rewritten when the notifications arrive.
					panelButtonBar.utilChangeHandler.deactivate();
					sendGetReq();
					
				}
			});
			//show supported cipher suites
			panelButtonBar.buttonOptional.setSize(270, 25);
			panelButtonBar.buttonOptional.setToolTipText(UtilLocale.getString("TXT_SHOW_SUPPORTED_CIPHER_SUITES_HELP"));
			panelButtonBar.buttonOptional.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {

                                        // The button stays disabled while the dialog is open, so
                                        // only one dialog exists at a time. It is enabled again by
                                        // closeDialog, from the Close button or the window close
                                        // box.
                                        panelButtonBar.buttonOptional.setEnabled(false);

					//open supported cipher suites
					SupportedCipherSuitesDialog dialogSCS = new SupportedCipherSuitesDialog( GuiMain.getGuiMainObject());
					dialogSCS.setVisible(true);

				}
			});

			
		}
		return panelButtonBar;
	}
	
	/**
	 * Getter or creator for dialog.<br>
	 * This method is called when user presses "OK" to warn about changes.
	 * 
	 * @return	GuiUtilDialogActionEnum
	 * 				user input
	 */
	private GuiUtilDialogActionEnum createWarningDialog(){
		GuiUtilDialog guiDialog = new GuiUtilDialog(GuiUtilDialogMessageTypeEnum.MessageWarning, GuiUtilDialogOptionTypeEnum.OptionOKCancel, UtilLocale.getString("TXT_WARNING_SET_SECURITY"), true);
		return guiDialog.getAction();
	}
	
	/**
	 * Sends GET request to get common data from omm.
	 */
	private void sendGetReq(){
		// Only the cipher suites of the level currently displayed are requested again.
		commonDataHandler.sendGetReq(CommonDataItemEnum.SystemSecurity);
		this.cipherSuitesHandler.sendGetRequest(SecurityLevelSystemType.guiValueToEnum(comboBoxSecurityLevelCipherSuites.getSelectedItem().toString()));
	}
	
	/**
	 * Sets system security level in omm.
	 */
	private void changeSecurity(){
		SystemSecurityClass security = new SystemSecurityClass();
		security.securityLevel = SecurityLevelSystemType.guiValueToEnum(comboBoxSecurityLevelSelected.getSelectedItem().toString()); 
		UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting " + CommonDataItemEnum.SystemSecurity.name() + ": level = " + security.securityLevel);
		commonDataHandler.setData(CommonDataItemEnum.SystemSecurity, security);
		// The value is stored with setData first; the commit afterwards sends the stored item.
		commonDataHandler.commitChangesToOmm(CommonDataItemEnum.SystemSecurity);
	}
	
	/**
	 * Set security level selected in configuration panel.
	 * 
	 * @param security
	 * 				security level that should be selected
	 */
	private void setSecurity(SystemSecurityClass security){
		// The action listener is switched off while the server value is selected and switched on
		// again afterwards, so loading data is kept apart from user selection.
		comboBoxSecurityLevelSelected.deactivateActionListener();
		comboBoxSecurityLevelSelected.setSelectedItem(security.securityLevel);
		comboBoxSecurityLevelSelected.activateActionListener();
		// Only the first system security notification moves the cipher suite combo box to the
		// system level. Later notifications leave the user's chosen view level alone.
		if (!this.initDone){
			this.comboBoxSecurityLevelCipherSuites.setSelectedItem(security.securityLevel);
			this.initDone = true;
		}
		
	}
	
	/* *********************************************************************
	 * Interface methods
	 * *********************************************************************/
	
	/**
	 * Implementation of interface method <code>CommonDataHandler.CommonDataNotificationInterface</code>
	 * 
	 * @param	notificationType
	 * 				notification type
	 * @param	commonData
	 * 				common data item, which is changed
	 */
	@Override
	public void processCommonDataNotification(DataNotificationEnum notificationType, CommonDataItemEnum commonData) {
		SystemSecurityClass security = null;
		// update depending on common data item
		if (commonData.equals(CommonDataItemEnum.SystemSecurity)){
			try {
				security = (SystemSecurityClass) commonDataHandler.getData(CommonDataItemEnum.SystemSecurity);
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.SystemSecurity.name() + " level = " + security.securityLevel );
			} 
			catch (DataNotAvaillableException e) {
				UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.SystemSecurity.name() + " failed");
				// A read failure is logged and the combo box keeps its previous selection.
				return;
			}
			setSecurity(security);
		}
		
	}

	/**
	 * Implementation of interface method <code>CommonDataNotificationInterface</code>
	 * 
	 * @param	notificationType
	 * 				notification type
	 * @param	deviceDataItem
	 * 				common data item, which is changed
	 * @param	omMessage
	 * 				<code>OmiMessage</code>
	 */
	@Override
	public void processCommonDataErrorNotification(	DataNotificationEnum notificationType, CommonDataItemEnum deviceDataItem, OmiMessage omMessage) {
		// nothing to do here
	}
	
	/**
	 * 	notification from cipher suites list
	 */
	@Override
	public  void processDataNotification(SecurityLevelSystemType t){
		// Notifications for levels other than the one displayed are ignored. Their data is read
		// from the handler when that level is selected.
		if (t == SecurityLevelSystemType.guiValueToEnum(this.comboBoxSecurityLevelCipherSuites.getSelectedItem().toString())){
			changeCipherSuiteView(t);
		}
	}
	
	/**
	 * 	error notification from cipher cuites list
	 */
	@Override
	public  void processErrorNotification(SecurityLevelSystemType t, OmiMessage omMessage){
		// error message
		String errorCode = omMessage.getAttribVal(OmiMessage.attribIds.errCode.name());
		String bad = omMessage.getAttribVal(OmiMessage.attribIds.bad.name());
		
		// process error notification
		if (guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG && errorCode != null){
			errorCodes errCode = null;
			
			try {
				// valueOf throws IllegalArgumentException for a name that is not in errorCodes,
				// which is mapped to the unknown error text below.
				errCode = errorCodes.valueOf(errorCode);
			}
			catch (IllegalArgumentException e){
				errCode = null;
			}
			if (errCode != null){
				UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "Cipher suites handler error notification: errorCode=" + errorCode + " bad=" + bad);
				// The raw attribute name cipherString is replaced by the localized label before it
				// goes into the message.
				if (OmiMessage.attribIds.cipherString.name().equals(bad)){
					bad = UtilLocale.getString("TXT_CIPHER_SUITES");
				}
				String errorMessage = UtilErrorHandling.getErrorMessage(errCode, bad, null);
				GuiInfoConsole.showError(errorMessage);
			}
			else {
				UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "Cipher suites handler  error notification: Unknown errorCode=" + errorCode);
				GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
			}
			// activate button bar again after error
			panelButtonBar.utilChangeHandler.activateOnError();
		}	
	}
	
// ******************************************************************************************************************
// class for the supported cipher suites
// ******************************************************************************************************************	
	/**
	 * Private class extends RalvinixDialog - this class is used to show the supported cipher suites.
	 */	
	private class SupportedCipherSuitesDialog extends RalvinixDialog {
		/* *********************************************************************
		 * Constants
		 * *********************************************************************/
		/** serial version UID */
		private static final long	serialVersionUID			= 1L;	

		/* *********************************************************************
		 * Attributes
		 * *********************************************************************/
		// panels and components
		/** content panel of dialog */
		private RalvinixPanel				panelDialog					= null;
		/** text area for showing cipher suite results */
		private RalvinixTextArea		textAreaSupportedCs			= null;
		/** scroll panel with text area for cipher suite results */
		private RalvinixScrollPane		scrollPanelSupportedCs		= null;
		/** panel dialog button bar */
		private RalvinixPanel			panelDialogButtonBar		= null;
		/** button "exit" */
		private RalvinixButton			buttonOK					= null;

		/**
		 * Constructor of the dialog
		 * 
		 * @param	frame
		 * 				owner for the dialog
		 */
		public SupportedCipherSuitesDialog(Frame frame) {
			super(frame);
			// initialize
			initialize();
		}

		/**
		 * Initializes the dialog - creates the dialog panel and it's sub components.
		 */
		private void initialize() {
			// register action listener to he button at top right corner
			this.addWindowListener(new WindowAction());
			// size and location of the dialog - centered on the screen
			this.setSize(500, 800);
			// A null owner for positioning centers the dialog on the screen.
			this.setLocationRelativeTo(null);
			// Modeless keeps the main window usable while the list is open. The disabled show
			// button prevents a second dialog.
			this.setModalityType(Dialog.ModalityType.MODELESS);		// this dialog is NOT MODAL
				
			this.setTitle(UtilLocale.getString("TXT_SUPPORTED_CIPHER_SUITES"));
			this.setContentPane(getPanelDialog());

			// data are read from common data handler data base
			SupportedCipherSuitesClass supportedCipherSuites;
			// If the data is not available, the dialog is still shown, but its text area stays
			// empty, without even the header.
			try {
				supportedCipherSuites = (SupportedCipherSuitesClass) commonDataHandler.getData(CommonDataItemEnum.SupportedCipherSuites);
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.SupportedCipherSuites.name() );
				setSupportedCipherSuites(supportedCipherSuites);
			} 
			catch (DataNotAvaillableException e) {
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.SupportedCipherSuites.name()  + " failed");
				return;
			}		
		}

		/**
		 * Getter or creator for dialog panel.
		 * 
		 * @return	panel dialog
		 */
		private RalvinixPanel getPanelDialog() {
			if (panelDialog == null) {
				panelDialog = new RalvinixPanel();
				panelDialog.setLayout(new BorderLayout());
				panelDialog.add(getScrollPanelTextSupported(), BorderLayout.CENTER);
				panelDialog.add(getPanelDialogButtonBar(), BorderLayout.SOUTH);
			}
			return panelDialog;
		}

		/**
		 * Getter or creator for scroll panel text area for supported cipher suites.<br>
		 * This method creates the text area with scroll bar.
		 * 
		 * @return	scroll panel text area
		 */
		private RalvinixScrollPane getScrollPanelTextSupported(){
			if (scrollPanelSupportedCs == null) {
				textAreaSupportedCs =	new RalvinixTextArea();
				textAreaSupportedCs.setEditable(false);
				textAreaSupportedCs.setFont(RalvinixCommon.RalvinixFontInfoConsole);
				
				scrollPanelSupportedCs =	new RalvinixScrollPane(textAreaSupportedCs);	
				scrollPanelSupportedCs.setBounds(30, 30, 500, 700);
			}
			return scrollPanelSupportedCs;
		}
		
		/**
		 * Getter or creator for dialog panel button bar.
		 * 
		 * @return	panel dialog button bar
		 */
		private RalvinixPanel getPanelDialogButtonBar() {
			if (panelDialogButtonBar == null) {
				panelDialogButtonBar = new RalvinixPanel();
				panelDialogButtonBar.setPreferredSize(new Dimension(0, 65));
				panelDialogButtonBar.setLayout(new GridBagLayout());
				GridBagConstraints buttonConstraints = new GridBagConstraints();
				buttonConstraints.gridx = 0;
				buttonConstraints.gridy = 0;
				panelDialogButtonBar.add(getButtonOK(), buttonConstraints);
			}
			return panelDialogButtonBar;
		}

		/**
		 * Getter or creator for dialog button OK.
		 * 
		 * @return	button OK
		 */
		private RalvinixButton getButtonOK() {
			if (buttonOK == null) {
				buttonOK = new RalvinixButton();
				buttonOK.setPreferredSize(new Dimension(90, 25));
				buttonOK.setText(UtilLocale.getString("TXT_CLOSE_20"));
				buttonOK.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						closeDialog();
					}
				});
			}
			return buttonOK;
		}

	/**
	 * Displays the supported cipher suites data in the text area of this dialog.
	 * 
	 * @param	supportedCipherSuites
	 * 				supported cipher suites from omm
	 */
	private void setSupportedCipherSuites(SupportedCipherSuitesClass supportedCipherSuites){
		// The text is written only after the text area has been created by getPanelDialog.
		if (textAreaSupportedCs != null){			
			String supportedCipherSuitesText = new String();
			String description				 = new String();
			
			// The header line is 10 + 3 + 32 + 3 + 12 + 1 = 61 characters, counting the newline.
			// Values longer than their column width are not cut off and shift the following
			// columns.
			description = String.format("%-10s | %-32s | %-12s\n", "Hex code", "Name", "SSL method");
			
			int length = description.length();
			int i = 0;
			// Runs exactly length times, appending 61 dashes. Because the newline is counted, the
			// rule is one dash wider than the visible header.
			while (i++ < length) {
				description = description.concat("-");				
			}
			// The rule has no newline of its own, so "\n\n" ends it and adds one blank line before
			// the entries.
			supportedCipherSuitesText = description.concat("\n\n");
					

			// With null data, only the header and rule are shown.
			if (supportedCipherSuites != null) {
				for (CipherSuiteType entry : supportedCipherSuites.cipherSuites) {
					supportedCipherSuitesText = supportedCipherSuitesText.concat(String.format("%-10s | %-32s | %-12s\n", entry.hexCode, entry.name, entry.sslMethod));					
				}
			}
			
			textAreaSupportedCs.setText(supportedCipherSuitesText);
			// Moves the caret to the start so the list opens scrolled to the top.
			textAreaSupportedCs.select(0,0);
		
		}
	}
	
	
	/**
	 * Closing dialog and allowing new dialog opens.
	 */
	private void closeDialog() {
		// Re-enables the show button on the outer panel so a new dialog can be opened.
		advancedSecurityPanel.panelButtonBar.buttonOptional.setEnabled(true);
		// The dialog is hidden, not disposed.
		this.setVisible(false);
	}

	// ******************************************
	// Action listener for dialog - WindowAction.
	// ******************************************	
	/**
	 * Private class extending <code>WindowAdapter</code> class.<br>
	 */
	private class WindowAction extends WindowAdapter {
		/**
		 * Processes window closing - hides the dialog and enables the button to show supported cipher suites again.
		 */
		public void windowClosing(WindowEvent e) {
			closeDialog();
		}
	}
	} // end of class SupportedCipherSuitesDialog

}
