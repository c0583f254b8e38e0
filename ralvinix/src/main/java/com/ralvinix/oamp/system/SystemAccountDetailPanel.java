/*
 * Shows one user account in a panel with a General tab and a Permissions tab, and in config mode
 * lets the user edit it or create a new one. The owning SystemAccountMainPanel fills the form with
 * setAccountDetailData, passing an account for CHANGE mode or null for CREATE mode.
 * getAccountDetailData copies the widgets back into an AccountDataHandler.Account. The OK and
 * Cancel buttons hand control back to that main panel. Whether anything is editable is fixed once
 * in initialize from the navigation panel type. The permission checkboxes share the
 * currPermCheckBoxValues array, which the dependency logic uses to find the box just toggled and
 * to force or release the permissions it requires.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilButton;
import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilDetailPanel;
import com.ralvinix.oamp.guiutil.GuiUtilPasswordFieldNew;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.AccountDataHandler;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

/**
 * Uses labelHeaderBar, panelTabbed and panelButtonBar inherited from GuiUtilDetailPanel; the
 * constructor builds every widget, so the public setters assume those fields are non-null.
 */
public class SystemAccountDetailPanel extends GuiUtilDetailPanel {

	private static final long				  serialVersionUID			          = 1L;

	/**
	 * Absolute layout grid: labels start at x 30 and are 170 wide, and fields start at x 210,
	 * which leaves a 10 pixel gap after the label's right edge at 200; fields end at x 450.
	 */
	private static final int  				  xPosLabel						      = 30;
	private static final int  				  xSizeLabel						  = 170;
	private static final int  				  ySizeLabel						  =  32;
	private static final int  				  xPosTextField					  = 210;
	private static final int  				  xSizeTextField					  = 240;
	private static final int  				  ySizeTextField					  =  18;

	private SystemAccountMainPanel   		  accountMainPanel	 	              = null;
	private OmiManagement	    			  omiManagement                       = null;
	private GuiMain.GuiNavPanelTypeEnum       guiNavPanelType                     = null;
	private AccountDataHandler.Account 	      account 			                  = null;
	/**
	 * Only created when the panel is opened from the config navigation; otherwise it stays null,
	 * so each use of it is guarded by isEditable.
	 */
	private GuiUtilChangeHandler              utilChangeHandler					  = null;
	/**
	 * Attached to every permission checkbox, so toggling one runs setPermissionsDependencies
	 * through its activate override.
	 */
	private PermCheckBoxChgHnd				  permCheckBoxesChangeHandler		  = null;
	/**
	 * Attached to the active checkbox, so toggling it enables or disables the config fields
	 * through enableConfigFields.
	 */
	private ActiveCheckBoxChgHnd			  activeCheckBoxChangeHandler		  = null;
	private UtilErrorComp					  utilErrorComp						  = null;

	/**
	 * Id of the account shown, or -1 while a new account is being created.
	 */
	private int								  selectedAccount					  = -1;

	private RalvinixButton                      buttonOK                            = null;
	private RalvinixButton                      buttonCancel                        = null;

	private RalvinixPanel	  			  		  tabGeneral			              = null;	
	private RalvinixLabel                       labelActive                         = null;
	private GuiUtilCheckBox                   checkBoxActive                      = null;
	private RalvinixLabel     				  labelUserName		 	          	  = null;
	private GuiUtilTextField				  textFieldUserName		 	  		  = null;
	private RalvinixLabel 					  labelPassword		   		  		  = null;
	private GuiUtilPasswordFieldNew		 	  passwordFieldPassword		  		  = null;
	private RalvinixLabel 					  labelPasswordConfirm		 	 	  = null;
	private GuiUtilPasswordFieldNew		 	  passwordFieldPasswordConfirm		  = null;
	private RalvinixLabel 					  labelPasswordOld		   		  	  = null;
	private GuiUtilPasswordFieldNew		 	  passwordFieldPasswordOld            = null;
	private RalvinixLabel 					  labelAging		 	  	  		  = null;
	private GuiUtilComboBox     			  comboBoxAging       				  = null;

	private RalvinixPanel	  			  		  tabPermissions		              = null;	
	private RalvinixLabel						  labelPermArray[]					  = null;
	private GuiUtilCheckBox					  checkBoxPermArray[]  				  = null;
	/**
	 * Permission state as last processed, indexed like checkBoxPermArray; comparing it with the
	 * live checkboxes reveals which box the user just toggled.
	 */
	private boolean							  currPermCheckBoxValues[] 			  = null;
	/**
	 * Number of permission rows built; it is one less than the PermissionType constant count when
	 * the system reports no video.
	 */
	private int								  cntPermissions;

	private boolean						      haveVideo						      = false;
	/**
	 * Stays true only for the config navigation; it must be settled before the tabs and buttons
	 * are built, because their getters read it.
	 */
	private boolean							  isEditable					      = true;

	/**
	 * Matches the position of the General tab, since initialize adds it first.
	 */
	private static final int                  TAB_GENERAL                         =  0;
	
	/**
	 * Chosen by setAccountDetailData; it decides whether OK calls changeAccount or createAccount
	 * on the main panel.
	 */
	private ActionModeEnum					  actionMode;
	private static enum ActionModeEnum { CREATE, CHANGE }
	

	public SystemAccountDetailPanel(SystemAccountMainPanel accountMainPanel,
			                        GuiMain.GuiNavPanelTypeEnum guiNavPanelType,
			                        UtilErrorComp utilErrorComp) {
		super(xSizeTextField, xPosTextField);

		this.accountMainPanel = accountMainPanel;
		this.omiManagement = GuiMain.getOmiManagementObject();
		// Read once here to size the permission tab; the dependency methods query omiManagement
		// again instead of using this field.
		this.haveVideo = this.omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVideo);
		this.guiNavPanelType = guiNavPanelType;
		this.utilErrorComp = utilErrorComp;

		initialize();
	}

	private void initialize() {
		// Only the config navigation gets change handlers; in any other mode the fields receive
		// null handlers and the panel becomes read-only.
		if (this.guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
			// create changed handler and park it in the OK/Cancel buttons
			this.utilChangeHandler = new GuiUtilChangeHandler(getButtonOK(), getButtonCancel(), false);
			// create a change listener for the permissions checkbox selections
			this.permCheckBoxesChangeHandler = new PermCheckBoxChgHnd(getButtonOK(), getButtonCancel(), false);
			// create a change listener for the active status checkbox
			this.activeCheckBoxChangeHandler = new ActiveCheckBoxChgHnd(getButtonOK(), getButtonCancel(), false);
		} else {
			// This must happen before getButtonCancel runs at the end of initialize, which places
			// the Cancel button by this flag.
			this.isEditable = false;
		}

		// Generic title; setAccountDetailData later replaces it with the account id and comment,
		// or with the new-account title.
		this.labelHeaderBar.setText(UtilLocale.getString("TXT_USER_ACCOUNT"));

		// Tab order matters: the General tab must be index 0 to match TAB_GENERAL, which the error
		// component uses to switch tabs.
		this.panelTabbed.addTab(UtilLocale.getString("TXT_GENERAL"), getTabGeneral());
		this.panelTabbed.addTab(UtilLocale.getString("TXT_PERMISSIONS"), getTabPermissions());

		// Read-only mode shows only Cancel; the OK button is never created there.
		if (this.isEditable) {
			this.panelButtonBar.add(getButtonOK());
		}
		this.panelButtonBar.add(getButtonCancel());
	}

	private RalvinixPanel getTabGeneral() {
		if (this.tabGeneral == null) {
			// Lbl: Active
			this.labelActive = new RalvinixLabel();
			this.labelActive.setBounds(xPosLabel, 15, xSizeLabel, ySizeLabel);
			this.labelActive.setText(UtilLocale.getString("TXT_ACTIVE"));

			// Lbl: User Name
			this.labelUserName = new RalvinixLabel();
			this.labelUserName.setBounds(xPosLabel, 50, xSizeLabel, ySizeLabel);
			this.labelUserName.setText(UtilLocale.getString("TXT_USER_NAME"));

			// Lbl: Password (old)
			this.labelPasswordOld = new RalvinixLabel();
			this.labelPasswordOld.setBounds(xPosLabel, 85, xSizeLabel, ySizeLabel);
			this.labelPasswordOld.setText(UtilLocale.getString("TXT_PASSWORD_OLD"));

			// Lbl: Password (new/initial)
			this.labelPassword = new RalvinixLabel();
			this.labelPassword.setBounds(xPosLabel, 120, xSizeLabel, ySizeLabel);
			this.labelPassword.setText(UtilLocale.getString("TXT_PASSWORD"));

			// Lbl: Password (confirmation)
			this.labelPasswordConfirm = new RalvinixLabel();
			this.labelPasswordConfirm.setBounds(xPosLabel, 155, xSizeLabel, ySizeLabel);
			this.labelPasswordConfirm.setText("<html>" + UtilLocale.getString("TXT_PASSWORD_CONFIRMATION") + "</html>");

			// Lbl: Password Aging
			this.labelAging = new RalvinixLabel();
			this.labelAging.setBounds(xPosLabel, 190, xSizeLabel, ySizeLabel);
			this.labelAging.setText(UtilLocale.getString("TXT_PASSWORD_AGING"));

			this.tabGeneral = new RalvinixPanel();
			this.tabGeneral.setLayout(null);
			this.tabGeneral.add(this.labelActive);
			this.tabGeneral.add(getCheckBoxActive());
			this.tabGeneral.add(this.labelUserName);
			this.tabGeneral.add(getTextFieldUserName());
			this.tabGeneral.add(this.labelPasswordOld);
			this.tabGeneral.add(getPasswordFieldPasswordOld());
			this.tabGeneral.add(this.labelPassword);
			this.tabGeneral.add(getPasswordFieldPassword());
			this.tabGeneral.add(this.labelPasswordConfirm);
			this.tabGeneral.add(getPasswordFieldPasswordConfirm());
			this.tabGeneral.add(this.labelAging);
			this.tabGeneral.add(getComboBoxAging());

			// Registers label, field and tab under the AccountType key so server-side errors can
			// be located; the confirmation field is not registered and markErrorComponent marks it
			// along with the password field.
			if (this.isEditable) {
				// put the value-fields to the error component
				this.utilErrorComp.putWithTab(OmiMessage.AccountType.username.toString(), this.labelUserName, this.textFieldUserName, TAB_GENERAL);
				this.utilErrorComp.putWithTab(OmiMessage.AccountType.oldPassword.toString(), this.labelPasswordOld, this.passwordFieldPasswordOld, TAB_GENERAL);
				this.utilErrorComp.putWithTab(OmiMessage.AccountType.password.toString(), this.labelPassword, this.passwordFieldPassword, TAB_GENERAL);
				this.utilErrorComp.putWithTab(OmiMessage.AccountType.aging.toString(), this.labelAging, this.comboBoxAging, TAB_GENERAL);
			} else {
			    // Read-only mode greys out the whole tab at once instead of each field.
			    UtilSetPanelEditable.setDisabled(this.tabGeneral);
			}
		}
		return this.tabGeneral;
	}

	private GuiUtilCheckBox getCheckBoxActive() {
		if (this.checkBoxActive == null) {
			this.checkBoxActive = new GuiUtilCheckBox(this.activeCheckBoxChangeHandler, xPosTextField - 5, 15);
		}
		return this.checkBoxActive;
	}

	private GuiUtilTextField getTextFieldUserName() {
		if (this.textFieldUserName == null) {
			this.textFieldUserName = new GuiUtilTextField(this.utilChangeHandler);
			this.textFieldUserName.setBounds(xPosTextField, 50, xSizeTextField, ySizeTextField);
		}
		return this.textFieldUserName;
	}
	
	private GuiUtilPasswordFieldNew getPasswordFieldPasswordOld() {
		if (this.passwordFieldPasswordOld == null) {
			this.passwordFieldPasswordOld = new GuiUtilPasswordFieldNew(this.utilChangeHandler);
			this.passwordFieldPasswordOld.setBounds(xPosTextField, 85, xSizeTextField, ySizeTextField);
		}
		return this.passwordFieldPasswordOld;
	}
	
	private GuiUtilPasswordFieldNew getPasswordFieldPassword() {
		if (this.passwordFieldPassword == null) {
			this.passwordFieldPassword = new GuiUtilPasswordFieldNew(this.utilChangeHandler);
			this.passwordFieldPassword.setBounds(xPosTextField, 120, xSizeTextField, ySizeTextField);
		}
		return this.passwordFieldPassword;
	}
	
	private GuiUtilPasswordFieldNew getPasswordFieldPasswordConfirm() {
		if (this.passwordFieldPasswordConfirm == null) {
			this.passwordFieldPasswordConfirm = new GuiUtilPasswordFieldNew(this.utilChangeHandler);
			this.passwordFieldPasswordConfirm.setBounds(xPosTextField, 155, xSizeTextField, ySizeTextField);
		}
		return this.passwordFieldPasswordConfirm;
	}

	private GuiUtilComboBox getComboBoxAging() {
		if (this.comboBoxAging == null) {
			this.comboBoxAging = new GuiUtilComboBox(this.utilChangeHandler);
			this.comboBoxAging.setBounds(xPosTextField, 190, 90, 20);
			// The item order fixes the indices 0 none, 1 three months and 2 six months that
			// setAccountDetailData and getAccountDetailData map to PasswordAgingType.
			this.comboBoxAging.addItem(UtilLocale.getString("TXT_NONE"));
			this.comboBoxAging.addItem("3 " + UtilLocale.getString("TXT_MONTHS"));
			this.comboBoxAging.addItem("6 " + UtilLocale.getString("TXT_MONTHS"));
			// The listener is switched on only after the items are added, so filling the list
			// happens with it off.
			this.comboBoxAging.activateActionListener();
		}
		return this.comboBoxAging;
	}
	
	private RalvinixPanel getTabPermissions() {
		if (this.tabPermissions == null) {
			this.tabPermissions = new RalvinixPanel();
			this.tabPermissions.setLayout(null);

			// The loop below takes the first cntPermissions constants in declaration order, so
			// dropping one when there is no video leaves the last constant without a row.
			this.cntPermissions = OmiMessage.PermissionType.values().length;
			if (!this.haveVideo) {
				this.cntPermissions--;
			}

			this.labelPermArray = new RalvinixLabel[this.cntPermissions];
			this.checkBoxPermArray = new GuiUtilCheckBox[this.cntPermissions];
			this.currPermCheckBoxValues = new boolean[this.cntPermissions];

			// Row i sits at y = 15 + 30·i; for example, i = 3 is placed at y 105. Index i always
			// stands for PermissionType.values()[i], which lets the rest of the class index the
			// arrays by ordinal.
			for (int i = 0; i < this.cntPermissions; i++) {
				OmiMessage.PermissionType permType = OmiMessage.PermissionType.values()[i];
				int y = 15 + (i * 30);

				this.labelPermArray[i] = new RalvinixLabel(permType.getTranslatedString(), 30, y, 230, 16);
				this.checkBoxPermArray[i] = new GuiUtilCheckBox(this.permCheckBoxesChangeHandler, 270, y);

				// The tooltips describe the forced permissions that setDependentPermissions
				// applies: Read for AllCnfWrite, Monitoring and Video, info messaging for
				// Messaging, and Messaging for LocatingAlert and Alerting.
				switch (permType) {
				case AllCnfWrite :
				case Monitoring :
				case Video :
					this.checkBoxPermArray[i].setToolTipText(String.format(UtilLocale.getString("TXT_ACTIVATES_PERMISSION_*_AS_WELL"),
							                                               UtilLocale.getString("TXT_READ")));
					break;
				case Messaging :
					this.checkBoxPermArray[i].setToolTipText(String.format(UtilLocale.getString("TXT_ACTIVATES_PERMISSION_*_AS_WELL"),
							                                               UtilLocale.getString("TXT_MESSAGING_INFO")));
					break;
				case LocatingAlert :
				case Alerting :
					this.checkBoxPermArray[i].setToolTipText(String.format(UtilLocale.getString("TXT_ACTIVATES_PERMISSION_*_AS_WELL"),
							                                               UtilLocale.getString("TXT_MESSAGING")));
					break;
				default :
					break;
				}
				this.tabPermissions.add(this.labelPermArray[i]);
				this.tabPermissions.add(this.checkBoxPermArray[i]);
			}
			// In monitor navigation both tabs are disabled here, in addition to the General tab
			// being disabled earlier by the isEditable check.
			if (this.guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_MONITOR) {
				// disable all items
				UtilSetPanelEditable.setDisabled(this.tabGeneral);
				UtilSetPanelEditable.setDisabled(this.tabPermissions);
			}
		}
		return this.tabPermissions;
	}

	private RalvinixButton getButtonOK() {
		if (this.buttonOK == null) {
			this.buttonOK = GuiUtilButton.ButtonOK(70, 15);
			// OK starts disabled and is handed to the change handlers created in initialize.
			this.buttonOK.setEnabled(false);
			this.buttonOK.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e) {
					// Stops change tracking and clears earlier error marks before the main panel
					// acts, so stale marks do not remain.
					SystemAccountDetailPanel.this.utilChangeHandler.deactivate();
					SystemAccountDetailPanel.this.utilErrorComp.clearComponents();
					// CHANGE comes from setAccountDetailData with an account, and any other value,
					// including CREATE, leads to createAccount.
					if (SystemAccountDetailPanel.this.actionMode == ActionModeEnum.CHANGE) {
						SystemAccountDetailPanel.this.accountMainPanel.changeAccount();
					} else {
						SystemAccountDetailPanel.this.accountMainPanel.createAccount();
					}
				}
			});
		}
		return this.buttonOK;
	}

	private RalvinixButton getButtonCancel() {
		if (this.buttonCancel == null) {
			// The Cancel button sits further right when OK is shown beside it.
			if (this.isEditable) {
				this.buttonCancel = GuiUtilButton.ButtonCancel(230, 15);
			} else {
				this.buttonCancel = GuiUtilButton.ButtonCancel(150, 15);
			}
			this.buttonCancel.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e) {
					// utilChangeHandler exists only in editable mode, so calling it unguarded in
					// read-only mode would dereference null.
					if (SystemAccountDetailPanel.this.isEditable) {
						SystemAccountDetailPanel.this.utilChangeHandler.deactivate();
					}
					SystemAccountDetailPanel.this.accountMainPanel.removeAccountDetailPanel();
				}
			});
		}
		return this.buttonCancel;
	}

	/**
	 * Fills every widget from the account, or resets them for a new one, and sets actionMode;
	 * getRootPane() is dereferenced at the end, so the panel must already be placed in a window.
	 */
	public void setAccountDetailData(AccountDataHandler.Account account) {
		if (account != null) {
			// Keeps account.clone() rather than the argument and records its id for
			// getSelectedAccount.
			this.account = account.clone();
			this.selectedAccount = this.account.id;
			
			String commentSuffix = "";
			// Builds the header; for example, id 5 with comment "ops" yields the TXT_USER_ACCOUNT
			// text followed by " #5 - ops", and an empty comment adds nothing after the number.
			if (this.account.getComment().length() > 0) {
				commentSuffix = String.format(" - %s", this.account.getComment());
			}
			this.labelHeaderBar.setText(String.format("%s #%d%s", UtilLocale.getString("TXT_USER_ACCOUNT"), this.account.id, commentSuffix));

			// active status, only changeable for the builtin user account
			this.checkBoxActive.setSelected(this.account.getActive());
			if (this.isEditable && this.account.isBuiltinUserAccount()) {
				this.checkBoxActive.setEnabled(true);
				this.checkBoxActive.setToolTipText("");
			} else {
				this.checkBoxActive.setEnabled(false);
				this.checkBoxActive.setToolTipText(UtilLocale.getString("TXT_ACCOUNT_IS_ALWAYS_ACTIVE"));
			}

			this.textFieldUserName.setText(this.account.getUsername());

			// The old-password field is reset on each load, and only the builtin admin account can
			// type into it; getAccountDetailData sends it only for that account.
			this.passwordFieldPasswordOld.setInitial();
			if (this.isEditable) {
				this.passwordFieldPasswordOld.setEditable(this.account.isBuiltinAdminAccount());
			}

			// The selection is set with the combo listener off, so the programmatic value is not
			// picked up as a user edit; the listener is switched back on afterwards.
			this.comboBoxAging.deactivateActionListener();
			if (this.account.isBuiltinAdminAccount() || this.account.isBuiltinUserAccount()) {
				switch (this.account.getPwAging()) {
				case time3Months :
					this.comboBoxAging.setSelectedIndex(1);
					break;
				case time6Months :
					this.comboBoxAging.setSelectedIndex(2);
					break;
				case none :
				default :
					this.comboBoxAging.setSelectedIndex(0);
					break;
				}
				this.comboBoxAging.setEnabled(true);
				this.comboBoxAging.setToolTipText(null);
			} else {
				this.comboBoxAging.setSelectedIndex(0);
				this.comboBoxAging.setEnabled(false);
				this.comboBoxAging.setToolTipText(UtilLocale.getString("TXT_PASSWORD_AGING_NOT_SUPPORTED_FOR_THIS_ACCOUNT"));
			}
			this.comboBoxAging.activateActionListener();

			this.passwordFieldPassword.setInitial();
			this.passwordFieldPasswordConfirm.setInitial();

			// An inactive account shows its data but keeps username, passwords and aging locked
			// until the active box is ticked again.
			if (this.isEditable && this.account.getActive()) {
				enableConfigFields(true);
			} else {
				enableConfigFields(false);
			}

			// deactivate all permissions
			for (int i = 0; i < this.checkBoxPermArray.length; i++) {
				// Permissions can be edited only on non-builtin accounts in editable mode; builtin
				// ones only display theirs.
				this.checkBoxPermArray[i].setSelected(false);
				this.currPermCheckBoxValues[i] = false;
				if (this.isEditable && !this.account.isBuiltinAccount()) {
					this.checkBoxPermArray[i].setEnabled(true);
				} else {
					this.checkBoxPermArray[i].setEnabled(false);
				}
			}

			// The index is the permission's ordinal, which matches the row index; each stored
			// permission also applies its dependencies, so for example Alerting forces and locks
			// Messaging and InfoMessaging.
			for (int i = 0; i < this.account.getPermissions().length; i++) {
				this.checkBoxPermArray[this.account.getPermissions()[i].ordinal()].setSelected(true);
				this.currPermCheckBoxValues[this.account.getPermissions()[i].ordinal()] = true;
				setDependentPermissions(this.account.getPermissions()[i].ordinal());
			}
			// If exactly one permission ends up selected, its box is locked so the account cannot
			// be left with none.
			enableLastSelectedPermissionCheckBox(false);
			
			this.actionMode = ActionModeEnum.CHANGE;
		} else {
			// New accounts are always active, have no old password, and have aging fixed to none.
			this.account = null;
			this.selectedAccount = -1;
			this.labelHeaderBar.setText(UtilLocale.getString("TXT_NEW_USER_ACCOUNT"));

			this.checkBoxActive.setSelected(true);
			this.checkBoxActive.setEnabled(false);
			this.checkBoxActive.setToolTipText(UtilLocale.getString("TXT_ACCOUNT_IS_ALWAYS_ACTIVE"));
			this.textFieldUserName.setText("");
			this.textFieldUserName.setEditable(true);
			this.passwordFieldPasswordOld.setText("");
			this.passwordFieldPasswordOld.setEditable(false);
			this.passwordFieldPassword.setText("");
			this.passwordFieldPassword.setEditable(true);
			this.passwordFieldPasswordConfirm.setText("");
			this.passwordFieldPasswordConfirm.setEditable(true);
			this.comboBoxAging.deactivateActionListener();
			this.comboBoxAging.setSelectedIndex(0);
			this.comboBoxAging.setEnabled(false);
			this.comboBoxAging.setToolTipText(UtilLocale.getString("TXT_PASSWORD_AGING_NOT_SUPPORTED_FOR_THIS_ACCOUNT"));
			this.comboBoxAging.activateActionListener();

			for (int i = 0; i < this.checkBoxPermArray.length; i++) {
				this.checkBoxPermArray[i].setSelected(false);
				this.checkBoxPermArray[i].setEnabled(true);
				this.currPermCheckBoxValues[i] = false;
			}
			// A new account starts with AllCnfRead ticked and locked, so it begins with one
			// permission.
			this.checkBoxPermArray[OmiMessage.PermissionType.AllCnfRead.ordinal()].setSelected(true);
			this.checkBoxPermArray[OmiMessage.PermissionType.AllCnfRead.ordinal()].setEnabled(false);
			this.currPermCheckBoxValues[OmiMessage.PermissionType.AllCnfRead.ordinal()] = true;

			this.actionMode = ActionModeEnum.CREATE;
		}

		// The change handler is initialised only after all fields hold their loaded values.
		if (this.isEditable) { 
			this.utilChangeHandler.initRootPane(getRootPane());
			this.checkBoxActive.requestFocusInWindow();
		} else {
			getButtonCancel().requestFocusInWindow();
		}
		// Cancel is the default button in both modes.
		getRootPane().setDefaultButton(getButtonCancel());
	}

	/**
	 * Writes the widgets back into the kept account, or into a new Account when creating, and
	 * returns it; null means the password entries failed validation and an error has been shown.
	 */
	public AccountDataHandler.Account getAccountDetailData() {
		if (this.account == null) {
			this.account = new AccountDataHandler.Account();
		}
		{
			if (this.account.isBuiltinUserAccount()) {
				// builtin administrator accounts are always active
				this.account.setActive(this.checkBoxActive.isSelected());
			}

			this.account.setUsername(this.textFieldUserName.getText());

			// Aging is stored only for builtin accounts, with the combo index mapped back as in
			// setAccountDetailData, and is forced to none for the rest.
			if (this.account.isBuiltinAccount()) {
				switch (this.comboBoxAging.getSelectedIndex()) {
				case 1 :
					this.account.setPwAging(OmiMessage.PasswordAgingType.time3Months);
					break;
				case 2 :
					this.account.setPwAging(OmiMessage.PasswordAgingType.time6Months);
					break;
				case 0 :
				default :
					this.account.setPwAging(OmiMessage.PasswordAgingType.none);
					break;
				}
			} else {
				this.account.setPwAging(OmiMessage.PasswordAgingType.none);
			}

			// Touching either password field requires both to be changed and equal; for example,
			// entering "abc" in only the first field fails, as does "abc" against "abd". If
			// neither field was touched, a null password is set.
			if (this.passwordFieldPassword.isChanged() || this.passwordFieldPasswordConfirm.isChanged()) {
				String password = new String(this.passwordFieldPassword.getPassword());
				String passwordConfirm = new String(this.passwordFieldPasswordConfirm.getPassword());

				if (this.passwordFieldPassword.isChanged() && this.passwordFieldPasswordConfirm.isChanged() &&
						password.equals(passwordConfirm)) {
					this.account.setPassword(password);
				} else {
					GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));
					markErrorComponent(OmiMessage.AccountType.password.toString());
					// Marks both password fields, resets them, and returns null so the caller can
					// stop.
					return null;
				}
			} else {
				this.account.setPassword(null);
			}

			if (this.account.isBuiltinAdminAccount()) {
				// the old password is only passed for the builtin admin account
				this.account.setPasswordOld(new String(this.passwordFieldPasswordOld.getPassword()));
			}

			// Builtin accounts keep their loaded permissions; other accounts get their list
			// rebuilt from the checked boxes, with row i mapped to PermissionType.values()[i].
			if (!this.account.isBuiltinAccount()) {
				// mark the account permissions
				this.account.deletePermissions();
				for (int i = 0; i < this.checkBoxPermArray.length; i++) {
					if (this.checkBoxPermArray[i].isSelected()) {
						// checked permission
						this.account.addPermission(OmiMessage.PermissionType.values()[i]);					
					}
				}
			}
		}

		return this.account;
	}

	public void setDefaultTab() {
		this.panelTabbed.setFirstTab();
	}

	/**
	 * Switches to the tab registered for the key and marks its field; a key with no registered
	 * field leaves the panel unchanged.
	 */
	public void markErrorComponent(String key) {
		JComponent comp = this.utilErrorComp.getField(key);

		if (comp != null) {
			this.panelTabbed.setSelectedIndex(this.utilErrorComp.getTab(key));
			this.utilErrorComp.markComponent(comp);

			// AccountType.password has two fields -> mark them both 
			if (key.equals(OmiMessage.AccountType.oldPassword.toString())) {
				this.passwordFieldPasswordOld.setInitial();
			} else if (key.equals(OmiMessage.AccountType.password.toString())) {
				// The confirmation field is not registered under its own key, so it is marked
				// here; both password fields are reset so the user retypes them.
				this.utilErrorComp.markComponent(this.passwordFieldPasswordConfirm);
				this.passwordFieldPassword.setInitial();
				this.passwordFieldPasswordConfirm.setInitial();
			}
		}
	}

	/**
	 * A null key returns null without consulting the error component.
	 */
	public String getErrorLabelText(String key) {
		if (key == null) {
			return null;
		}

		return this.utilErrorComp.getLabelText(key);
	}

	/**
	 * Returns -1 while a new account is being created or before any account has been loaded.
	 */
	public int getSelectedAccount() {
		return this.selectedAccount;
	}
	
	/**
	 * Handles a single permission checkbox toggle: it finds the changed box, forces what it
	 * requires, then releases locks that no selected box still needs. It expects exactly one box
	 * to differ from currPermCheckBoxValues.
	 */
	private void setPermissionsDependencies() {
		// unlock a single selected checkBox before the dependencies are evaluated
		enableLastSelectedPermissionCheckBox(true);

		{
			// Scans for the first index where the stored value and the checkbox disagree, which is
			// the box just toggled.
			int i = 0;
			// search for the changed permission checkBox
			while ((i < this.cntPermissions) && (this.currPermCheckBoxValues[i] == this.checkBoxPermArray[i].isSelected())) {
				i++;
			}

			// Runs before the stored value is updated, but setDependentPermissions reads the live
			// checkbox, so only a tick forces other permissions.
			setDependentPermissions(i);

			// update current values 
			this.currPermCheckBoxValues[i] = this.checkBoxPermArray[i].isSelected();

			// release the required permissions which are no longer needed
			if (!this.currPermCheckBoxValues[OmiMessage.PermissionType.AllCnfWrite.ordinal()] &&
					!this.currPermCheckBoxValues[OmiMessage.PermissionType.Monitoring.ordinal()] &&
					(!this.omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVideo) ||
							!this.currPermCheckBoxValues[OmiMessage.PermissionType.Video.ordinal()])) {
				// Release only re-enables AllCnfRead and leaves it ticked; for example, unticking
				// Monitoring while AllCnfWrite and Video are off unlocks Read but keeps it
				// selected.
				this.checkBoxPermArray[OmiMessage.PermissionType.AllCnfRead.ordinal()].setEnabled(true);
			}
			if (!this.currPermCheckBoxValues[OmiMessage.PermissionType.Messaging.ordinal()] &&
					!this.currPermCheckBoxValues[OmiMessage.PermissionType.LocatingAlert.ordinal()] &&
					!this.currPermCheckBoxValues[OmiMessage.PermissionType.Alerting.ordinal()]) {
				// InfoMessaging is unlocked only when none of Messaging, LocatingAlert and
				// Alerting is still selected.
				this.checkBoxPermArray[OmiMessage.PermissionType.InfoMessaging.ordinal()].setEnabled(true);
			}
			if (!this.currPermCheckBoxValues[OmiMessage.PermissionType.LocatingAlert.ordinal()] &&
					!this.currPermCheckBoxValues[OmiMessage.PermissionType.Alerting.ordinal()]) {
				// Messaging is unlocked once neither LocatingAlert nor Alerting needs it.
				this.checkBoxPermArray[OmiMessage.PermissionType.Messaging.ordinal()].setEnabled(true);
			}
		}

		// lock the checkBox again if it is the only selected one
		enableLastSelectedPermissionCheckBox(false);

	}

	/**
	 * Applies the permission rules for row i, but only when that row is ticked. Each forced box is
	 * ticked, locked and recorded in currPermCheckBoxValues, so the next change search does not
	 * see it as the toggled box.
	 */
	private void setDependentPermissions(int i) {

		// Select and disable related permissions
		if ((((i == OmiMessage.PermissionType.AllCnfWrite.ordinal()) ||
				(i == OmiMessage.PermissionType.Monitoring.ordinal())) ||
				(this.omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVideo) && (i == OmiMessage.PermissionType.Video.ordinal()))) &&
				this.checkBoxPermArray[i].isSelected()) {
			// Video forces Read only when the system reports video, matching the release rule in
			// setPermissionsDependencies.
			this.checkBoxPermArray[OmiMessage.PermissionType.AllCnfRead.ordinal()].setSelected(true);
			this.checkBoxPermArray[OmiMessage.PermissionType.AllCnfRead.ordinal()].setEnabled(false);
			this.currPermCheckBoxValues[OmiMessage.PermissionType.AllCnfRead.ordinal()] = true;
		}
		if ((i == OmiMessage.PermissionType.Messaging.ordinal()) &&
				this.checkBoxPermArray[i].isSelected()) {
			this.checkBoxPermArray[OmiMessage.PermissionType.InfoMessaging.ordinal()].setSelected(true);
			this.checkBoxPermArray[OmiMessage.PermissionType.InfoMessaging.ordinal()].setEnabled(false);
			this.currPermCheckBoxValues[OmiMessage.PermissionType.InfoMessaging.ordinal()] = true;
		}
		if (((i == OmiMessage.PermissionType.LocatingAlert.ordinal()) ||
				(i == OmiMessage.PermissionType.Alerting.ordinal())) &&
				this.checkBoxPermArray[i].isSelected()) {
			// LocatingAlert and Alerting lock both Messaging and the InfoMessaging it depends on.
			this.checkBoxPermArray[OmiMessage.PermissionType.InfoMessaging.ordinal()].setSelected(true);
			this.checkBoxPermArray[OmiMessage.PermissionType.InfoMessaging.ordinal()].setEnabled(false);
			this.currPermCheckBoxValues[OmiMessage.PermissionType.InfoMessaging.ordinal()] = true;
			this.checkBoxPermArray[OmiMessage.PermissionType.Messaging.ordinal()].setSelected(true);
			this.checkBoxPermArray[OmiMessage.PermissionType.Messaging.ordinal()].setEnabled(false);
			this.currPermCheckBoxValues[OmiMessage.PermissionType.Messaging.ordinal()] = true;
		}
	}

	/**
	 * Counts selections in currPermCheckBoxValues rather than in the live boxes; with two or more
	 * selected it does nothing.
	 */
	private void enableLastSelectedPermissionCheckBox(boolean enable) {
		// check if only one checkBox is selected (forbid to deselect it)
		int selectedCnt = 0;
		int lastSelected = 0; 
		for (int j = 0; j < this.cntPermissions; j++) { 
			if (this.currPermCheckBoxValues[j]) {
				selectedCnt++;
				lastSelected = j;
			}
		}
		// For example, if only AllCnfRead is recorded as selected, its box is enabled or disabled
		// according to the argument, so the last permission cannot be removed.
		if (selectedCnt == 1) {
			this.checkBoxPermArray[lastSelected].setEnabled(enable);
		}
	}

	/**
	 * Relies on this.account being set, so it is only reached after an existing account has been
	 * loaded.
	 */
	private void enableConfigFields(boolean enabled) {
		this.textFieldUserName.setEditable(enabled);
		this.passwordFieldPassword.setEditable(enabled);
		this.passwordFieldPasswordConfirm.setEditable(enabled);

		// When enabled is true, aging follows the flag only for builtin admin or user accounts;
		// any other account keeps the combo disabled with its explanatory tooltip.
		if (this.account.isBuiltinAdminAccount() || this.account.isBuiltinUserAccount()) {
			this.comboBoxAging.setEnabled(enabled);
			this.comboBoxAging.setToolTipText(null);
		} else {
			// password aging is only supported for the builtin accounts
			this.comboBoxAging.setEnabled(false);
			this.comboBoxAging.setToolTipText(UtilLocale.getString("TXT_PASSWORD_AGING_NOT_SUPPORTED_FOR_THIS_ACCOUNT"));
		}
	}

	private class PermCheckBoxChgHnd extends GuiUtilChangeHandler {

		public PermCheckBoxChgHnd(RalvinixButton okButton, RalvinixButton cancelButton, boolean active) {
			super(okButton, cancelButton, active);
		}

		/**
		 * Updates the permission dependencies first and then lets the base handler run.
		 */
		public void activate() {
			setPermissionsDependencies();
			super.activate();
		}
	}

	private class ActiveCheckBoxChgHnd extends GuiUtilChangeHandler {

		public ActiveCheckBoxChgHnd(RalvinixButton okButton, RalvinixButton cancelButton, boolean active) {
			super(okButton, cancelButton, active);
		}

		/**
		 * Locks or unlocks the config fields to match the new active state before the base handler
		 * runs.
		 */
		public void activate() {
			enableConfigFields(checkBoxActive.isSelected());
			super.activate();
		}
	}

}
