/*
 * Backs a detail panel for creating, editing or just viewing one conference room record.
 * Construction builds a single General tab of absolutely positioned labels and fields. In the
 * config navigation panel the fields are editable, tied to a change handler that drives the OK
 * button, and registered with the error component so named fields can be marked red. Elsewhere
 * everything is disabled and only Cancel is shown. setConferenceRoomDetailData must run after
 * construction to fill the fields and choose create or change mode, which OK then passes on to the
 * main panel; getConferenceRoomDetailData turns the fields back into a record, or returns null on
 * a password mismatch or a rejected port.
 */
package com.ralvinix.oamp.conferenceroom;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.guiutil.GuiUtilDetailPanel;
import com.ralvinix.oamp.guiutil.GuiUtilPasswordFieldNew;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilMisc;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.ConferenceRoomHandler;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

public class ConferenceRoomDetailPanel extends GuiUtilDetailPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Owner panel that is asked to create or change the room on OK and to remove this panel on
	 * Cancel.
	 */
	private ConferenceRoomMainPanel conferenceRoomMainPanel = null;

	// widgets
	private RalvinixButton buttonOK = null;
	private RalvinixButton buttonCancel = null;
	private RalvinixPanel tabGeneral = null;
	private RalvinixLabel labelName = null;
	private GuiUtilTextField textFieldName = null;
	private RalvinixLabel labelConferenceId = null;
	private GuiUtilTextField textFieldConferenceId = null;
	private RalvinixLabel labelUserName = null;
	private GuiUtilTextField textFieldUserName = null;
	private RalvinixLabel labelPassword = null;
	private GuiUtilPasswordFieldNew passwordFieldPassword = null;
	private RalvinixLabel labelPasswordConfirm = null;
	private GuiUtilPasswordFieldNew passwordFieldPasswordConfirm = null;
	private RalvinixLabel labelFixedSIPPort = null;
	private GuiUtilTextField textFieldFixedSIPPort = null;
	private RalvinixLabel labelCalculatedSIPPort = null;
	private GuiUtilTextField textFieldCalculatedSIPPort = null;

	/**
	 * Created only in config mode and null otherwise, so in view mode every field is built with a
	 * null handler; each use in a listener is guarded by isEditable or sits behind the OK button,
	 * which only config mode adds.
	 */
	private GuiUtilChangeHandler utilChangeHandler = null;
	private UtilErrorComp utilErrorComp = null;

	private boolean isEditable = true; // editable only in the config navigation panel
	private GuiMain.GuiNavPanelTypeEnum guiNavPanelType = null;
	/**
	 * Null in create mode until getConferenceRoomDetailData makes a new record; in change mode it
	 * holds the clone taken in setConferenceRoomDetailData.
	 */
	private ConferenceRoomHandler.ConferenceRoom conferenceRoom = null;
	/**
	 * Null until setConferenceRoomDetailData runs; a null value takes the create branch in the OK
	 * listener.
	 */
	private ActionModeEnum actionMode;

	private enum ActionModeEnum {
		CREATE, CHANGE
	}

	public ConferenceRoomDetailPanel(ConferenceRoomMainPanel conferenceRoomMainPanel, GuiMain.GuiNavPanelTypeEnum guiNavPanelType, UtilErrorComp utilErrorComp) {
		super(300, 150);
		this.conferenceRoomMainPanel = conferenceRoomMainPanel;
		this.guiNavPanelType = guiNavPanelType;
		this.utilErrorComp = utilErrorComp;

		initialize();
	}

	private void initialize() {
		if (guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
			// Must be created before getTabGeneral runs, because every field getter passes this
			// handler to its field; in the other order the fields would get null.
			utilChangeHandler = new GuiUtilChangeHandler(getButtonOK(), getButtonCancel(), false);
			panelButtonBar.add(getButtonOK()); // this button is disabled
		} else {
			// only show cancel button if viewing (monitoring)
			isEditable = false;
		}
		panelTabbed.addTab(UtilLocale.getString("TXT_GENERAL"), getTabGeneral());
		panelButtonBar.add(getButtonCancel());// must be added as last button!
	}

	private RalvinixButton getButtonOK() {
		if (buttonOK == null) {
			buttonOK = new RalvinixButton();
			buttonOK.setBounds(70, 15, 90, 25);
			buttonOK.setText(UtilLocale.getString("TXT_OK"));
			buttonOK.setEnabled(false);
			buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Stops change tracking and clears earlier red markings before handing off, so
					// marks from a previous failed attempt do not linger.
					utilChangeHandler.deactivate();
					utilErrorComp.clearComponents();
					// CHANGE is set only when setConferenceRoomDetailData received a non-null
					// record; anything else creates a new room.
					if (actionMode == ActionModeEnum.CHANGE) {
						conferenceRoomMainPanel.changeConferenceRoom();
					} else {
						conferenceRoomMainPanel.createConferenceRoom();
					}
				}
			});
		}
		return buttonOK;
	}

	private RalvinixButton getButtonCancel() {
		if (buttonCancel == null) {
			buttonCancel = new RalvinixButton();
			// isEditable is already final here: in config mode the first call comes from
			// initialize while it is still true, and in view mode initialize sets it false before
			// calling this getter.
			if (isEditable) {
				buttonCancel.setBounds(230, 15, 90, 25);
			} else {
				//the OK button is not shown when not editable so CANCEL takes its place
				buttonCancel.setBounds(150, 15, 90, 25);
			}
			buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));
			buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The change handler exists only in editable mode, so deactivating it
					// otherwise would dereference null.
					if (isEditable) {
						utilChangeHandler.deactivate();
					}
					conferenceRoomMainPanel.removeConferenceRoomDetailPanel();
				}
			});
		}
		return buttonCancel;
	}

	/*
	 * General tab
	 */
	private RalvinixPanel getTabGeneral() {
		// Row n sits at y = 15 + n * 30; for example the SIP port row is 15 + 5 * 30 = 165,
		// matching the y of the port fields set in their getters.
		int row = 15;
		int labelColumn = 30;
		int shortLabelColumn = 300;
		int labelWidth = 150;
		int rowIncrement = 30;

		if (tabGeneral == null) {
			labelName = new RalvinixLabel();
			labelName.setBounds(labelColumn, row, labelWidth, 16);
			labelName.setText(UtilLocale.getString("TXT_NAME"));
			labelConferenceId = new RalvinixLabel();
			labelConferenceId.setBounds(labelColumn, row + rowIncrement, labelWidth, 16);
			labelConferenceId.setText(UtilLocale.getString("TXT_CONFERENCE_ID"));
			labelUserName = new RalvinixLabel();
			labelUserName.setBounds(labelColumn, row + 2 * rowIncrement, labelWidth, 20);
			labelUserName.setText(UtilLocale.getString("TXT_USER_NAME"));
			labelPassword = new RalvinixLabel();
			labelPassword.setBounds(labelColumn, row + 3 * rowIncrement, labelWidth, 20);
			labelPassword.setText(UtilLocale.getString("TXT_PASSWORD"));
			labelPasswordConfirm = new RalvinixLabel();
			// Wrapping the text in html lets the longer caption break onto a second line within
			// the 150 px width, which is why this label is 36 high.
			labelPasswordConfirm.setText("<html>" + UtilLocale.getString("TXT_PASSWORD_CONFIRMATION") + "</html>");
			labelPasswordConfirm.setBounds(labelColumn, row + 4 * rowIncrement, labelWidth, 36);
			labelFixedSIPPort = new RalvinixLabel();
			labelFixedSIPPort.setText(UtilLocale.getString("TXT_FIXED_SIP_PORT"));
			labelFixedSIPPort.setBounds(labelColumn, row + 5 * rowIncrement, labelWidth - 10, 16);
			labelCalculatedSIPPort = new RalvinixLabel();
			labelCalculatedSIPPort.setText(UtilLocale.getString("TXT_CALCULATED_SIP_PORT"));
			// Shares the SIP port row with the fixed port label but starts at x = 300, to the
			// right of the fixed port field.
			labelCalculatedSIPPort.setBounds(shortLabelColumn, row + 5 * rowIncrement, labelWidth - 10, 16);

			// define the panel containing the other elements
			tabGeneral = new RalvinixPanel();
			// With no layout manager every child keeps exactly the bounds set by hand, so moving a
			// widget means changing its numbers.
			tabGeneral.setLayout(null);

			// add all elements to panel
			tabGeneral.add(labelName);
			tabGeneral.add(getTextFieldName());
			tabGeneral.add(labelConferenceId);
			tabGeneral.add(getTextFieldConferenceId());
			tabGeneral.add(labelUserName);
			tabGeneral.add(getTextFieldUserName());
			tabGeneral.add(labelPassword);
			tabGeneral.add(getPasswordFieldPassword());
			tabGeneral.add(labelPasswordConfirm);
			tabGeneral.add(getPasswordFieldPasswordConfirm());
			tabGeneral.add(labelFixedSIPPort);
			tabGeneral.add(getTextFieldFixedSIPPort());
			tabGeneral.add(labelCalculatedSIPPort);
			tabGeneral.add(getTextFieldCalculatedSIPPort());

			// Only name, conference id, user name, password and fixed port are registered; the
			// confirm and calculated port fields are not, so markErrorComponent marks the confirm
			// field by hand.
			if (isEditable) {
				// add error components (for marking red)
				utilErrorComp.put(OmiMessage.ConferenceRoomType.name.toString(), labelName, textFieldName);
				utilErrorComp.put(OmiMessage.ConferenceRoomType.conferenceId.toString(), labelConferenceId, textFieldConferenceId);
				utilErrorComp.put(OmiMessage.ConferenceRoomType.sipAuthId.toString(), labelUserName, textFieldUserName);
				utilErrorComp.put(OmiMessage.ConferenceRoomType.sipPw.toString(), labelPassword, passwordFieldPassword);
				utilErrorComp.put(OmiMessage.ConferenceRoomType.fixedSipPort.toString(), labelFixedSIPPort, textFieldFixedSIPPort);
			} else {
				// In view mode nothing is registered with the error component, so
				// markErrorComponent finds no field and marks nothing.
				UtilSetPanelEditable.setDisabled(tabGeneral);
			}
		}
		return tabGeneral;
	}

	private GuiUtilTextField getTextFieldName() {
		if (textFieldName == null) {
			textFieldName = new GuiUtilTextField(utilChangeHandler);
			textFieldName.setBounds(185, 15, 150, 18);
		}
		return textFieldName;
	}

	private GuiUtilTextField getTextFieldConferenceId() {
		if (textFieldConferenceId == null) {
			textFieldConferenceId = new GuiUtilTextField(utilChangeHandler);
			textFieldConferenceId.setBounds(185, 45, 240, 18);
			textFieldConferenceId.setToolTipText(UtilLocale.getString("TXT_PLEASE_ENTER_SIP_USER_NAME"));
		}
		return textFieldConferenceId;
	}

	private GuiUtilTextField getTextFieldUserName() {
		if (textFieldUserName == null) {
			textFieldUserName = new GuiUtilTextField(utilChangeHandler);
			textFieldUserName.setBounds(185, 75, 400, 18);
		}
		return textFieldUserName;
	}

	private GuiUtilPasswordFieldNew getPasswordFieldPassword() {
		if (passwordFieldPassword == null) {
			passwordFieldPassword = new GuiUtilPasswordFieldNew(utilChangeHandler);
			passwordFieldPassword.setBounds(185, 105, 240, 18);
		}
		return passwordFieldPassword;
	}

	private GuiUtilPasswordFieldNew getPasswordFieldPasswordConfirm() {
		if (passwordFieldPasswordConfirm == null) {
			passwordFieldPasswordConfirm = new GuiUtilPasswordFieldNew(utilChangeHandler);
			passwordFieldPasswordConfirm.setBounds(185, 135, 240, 18);
		}
		return passwordFieldPasswordConfirm;
	}

	private GuiUtilTextField getTextFieldFixedSIPPort() {
		if (textFieldFixedSIPPort == null) {
			textFieldFixedSIPPort = new GuiUtilTextField(utilChangeHandler);
			textFieldFixedSIPPort.setBounds(185, 165, 60, 18);
		}
		return textFieldFixedSIPPort;
	}

	private GuiUtilTextField getTextFieldCalculatedSIPPort() {
		if (textFieldCalculatedSIPPort == null) {
			textFieldCalculatedSIPPort = new GuiUtilTextField(utilChangeHandler);
			textFieldCalculatedSIPPort.setBounds(455, 165, 60, 18);
			// Read-only in every mode; it only shows the record's calculatedSipPort and is blank
			// for a new room.
			textFieldCalculatedSIPPort.setEditable(false);
		}
		return textFieldCalculatedSIPPort;
	}

	/*
	 * Set selected Conference Room detail data
	 */
	public void setConferenceRoomDetailData(ConferenceRoomHandler.ConferenceRoom conferenceRoom) {
		if (conferenceRoom != null) {
			// change existing Conference Room
			this.conferenceRoom = conferenceRoom.clone();
			labelHeaderBar.setText(UtilLocale.getString("TXT_CONFERENCE_ROOM") + " #" + this.conferenceRoom.id);
			textFieldName.setText(this.conferenceRoom.name);
			textFieldConferenceId.setText(this.conferenceRoom.conferenceId);
			textFieldUserName.setText(this.conferenceRoom.sipAuthId);
			// The integer ports are shown as decimal text and parsed back only for the fixed port.
			textFieldFixedSIPPort.setText(String.valueOf(this.conferenceRoom.fixedSipPort));
			textFieldCalculatedSIPPort.setText(String.valueOf(this.conferenceRoom.calculatedSipPort));

			actionMode = ActionModeEnum.CHANGE;

		} else {
			this.conferenceRoom = null;
			if (isEditable) {
				labelHeaderBar.setText(UtilLocale.getString("TXT_NEW_CONFERENCE_ROOM"));
			} else {
				// In view mode there is nothing to create, so a null record is reported as
				// invalid.
				labelHeaderBar.setText(UtilLocale.getString("TXT_RECORD_INVALID"));
			}
			textFieldName.setText("");
			textFieldConferenceId.setText("");
			textFieldUserName.setText("");
			// The fixed port starts as "0" so it still parses as a number if the user leaves it
			// alone.
			textFieldFixedSIPPort.setText("0");
			textFieldCalculatedSIPPort.setText("");

			actionMode = ActionModeEnum.CREATE;
		}

		// Password fields are never filled from the record; both are reset in either mode, and
		// their isChanged state later decides whether a password is sent.
		passwordFieldPassword.setInitial();
		passwordFieldPasswordConfirm.setInitial();

		if (isEditable) {
			// getRootPane is null until the panel is inside a window, so this method must be
			// called after the panel has been added to one.
			utilChangeHandler.initRootPane(this.getRootPane());
			this.getTextFieldName().requestFocusInWindow();
		} else {
			this.getButtonCancel().requestFocusInWindow();
		}
		// Cancel is the default button, so pressing Enter closes the panel rather than saving.
		this.getRootPane().setDefaultButton(this.getButtonCancel());
	}

	/*
	 * Get selected Conference Room detail data
	 */
	public ConferenceRoomHandler.ConferenceRoom getConferenceRoomDetailData() {
		// In create mode the record is built on the first call and reused on later calls.
		if (conferenceRoom == null) {
			conferenceRoom = new ConferenceRoomHandler.ConferenceRoom();
		}
		conferenceRoom.name = textFieldName.getText();
		conferenceRoom.conferenceId = textFieldConferenceId.getText();
		conferenceRoom.sipAuthId = textFieldUserName.getText();
		// the password will be ignored if not changed
		if (passwordFieldPassword.isChanged() | passwordFieldPasswordConfirm.isChanged()) {
			// Both fields are read only when at least one was touched; an untouched pair sends no
			// password at all.
			String password = new String(passwordFieldPassword.getPassword());
			String password_confirm = new String(passwordFieldPasswordConfirm.getPassword());
			// The password is accepted only if both fields changed and match; typing in Password
			// alone fails. The single & and | evaluate both sides but give the same result as &&
			// and || here.
			if (passwordFieldPassword.isChanged() & passwordFieldPasswordConfirm.isChanged() & password.equals(password_confirm)) {
				conferenceRoom.sipPassword = password;
			} else {
				// On failure the text fields are already written into the record, but null tells
				// the caller not to send it; markErrorComponent also clears both password fields.
				GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));
				markErrorComponent(OmiMessage.ConferenceRoomType.sipPw.toString());
				return null;
			}
		} else {
			// A null password marks it as unchanged.
			conferenceRoom.sipPassword = null;
		}
		// A result of -1 is treated as rejected input and makes this method return null, leaving
		// the earlier field values in the record.
		conferenceRoom.fixedSipPort = UtilMisc.getIntFromTextField(textFieldFixedSIPPort, UtilLocale.getString("TXT_FIXED_SIP_PORT"), utilErrorComp, 10);
		if (conferenceRoom.fixedSipPort == -1) {
			return null;
		}
		return conferenceRoom;
	}

	/*
	 * get error label text to an entered field
	 */
	public String getErrorLabelText(String field) {
		// Null field names yield null without asking the error component.
		if (field == null) {
			return null;
		}
		return utilErrorComp.getLabelText(field);
	}

	/*
	 * mark a field red
	 */
	public void markErrorComponent(String field) {
		if (field != null) {
			// Names never registered, such as any name in view mode, give null and nothing is
			// marked.
			JComponent comp = utilErrorComp.getField(field);
			if (comp != null) {
				utilErrorComp.markComponent(comp);
				//ensure password fields are really marked
				if (field.equals(OmiMessage.ConferenceRoomType.sipPw.toString())) {
					// The password is registered only with the first field, so the confirm field
					// is marked explicitly, and both are reset so the user has to type them again.
					utilErrorComp.markComponent(passwordFieldPasswordConfirm);
					passwordFieldPassword.setInitial();
					passwordFieldPasswordConfirm.setInitial();
				}
			}
		}
	}
}
