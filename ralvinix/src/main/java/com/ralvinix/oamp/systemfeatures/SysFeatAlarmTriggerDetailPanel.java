package com.ralvinix.oamp.systemfeatures;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.guiutil.GuiUtilDetailPanel;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.AlarmTriggerHandler;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixTextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

/**
 * Class to display and enter alarm trigger data.
 */
public class SysFeatAlarmTriggerDetailPanel extends GuiUtilDetailPanel {
	private static final long serialVersionUID = 1L;
	
	private GuiMain.GuiNavPanelTypeEnum guiNavPanelType = null;
	private SysFeatAlarmTriggerMainPanel alarmTriggerMainPanel = null;
	private AlarmTriggerHandler.AlarmTrigger alarmTrigger = null;
	private GuiUtilChangeHandler utilChangeHandler = null;
	private UtilErrorComp utilErrorComp = null;
	
	private int selectedAlarmTrigger = -1;
	
	private RalvinixButton buttonOK = null;
	private RalvinixButton buttonCancel = null;
	
	private RalvinixPanel tabGeneral = null;
	
	private RalvinixLabel labelPrefix = null;
	private RalvinixTextField textFieldPrefix = null;
	private RalvinixLabel labelTriggerID = null;
	private GuiUtilTextField textFieldTriggerID = null;
	private RalvinixLabel labelFAC = null;
	private GuiUtilTextField textFieldFAC = null;
	private RalvinixLabel labelComment = null;
	private GuiUtilTextField textFieldComment = null;
	private RalvinixLabel labelNumber = null;
	private GuiUtilTextField textFieldNumber = null;
	
	private boolean isEditable = true;
	private enum ActionModeEnum { CREATE, CHANGE }
	private ActionModeEnum actionMode;
	
	/**
	 * Constructor.
	 * @param alarmTriggerMainPanel panel to select an alarm trigger
	 * @param guiNavPanelType navigation panel type; only the config type allows editing
	 * @param utilErrorComp handles error marking of components 
	 */
	public SysFeatAlarmTriggerDetailPanel(SysFeatAlarmTriggerMainPanel alarmTriggerMainPanel, GuiMain.GuiNavPanelTypeEnum guiNavPanelType, UtilErrorComp utilErrorComp) {
		super(200,100);
		
		this.alarmTriggerMainPanel = alarmTriggerMainPanel;
		this.guiNavPanelType = guiNavPanelType;
		this.utilErrorComp = utilErrorComp;
		
		initialize();
	}
	
	/**
	 * Method to initialize panel.
	 */
	private void initialize() {
		
		// Only the config navigation type creates the change handler and the OK button. Otherwise
		// utilChangeHandler stays null, so every later use of it is guarded by isEditable.
		if(	guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG ) {
			
			// The handler must exist before getTabGeneral() builds the text fields, because each
			// field is constructed with it. In read-only mode the fields receive null.
			utilChangeHandler = new GuiUtilChangeHandler(getButtonOK(), getButtonCancel(), false);
			
			panelButtonBar.add(getButtonOK());
		}
		else
			isEditable = false;
		
		// This runs after isEditable is decided because the tab either registers its fields for
		// error marking or disables the whole panel.
		panelTabbed.addTab(UtilLocale.getString("TXT_GENERAL"), getTabGeneral());
		
		panelButtonBar.add(getButtonCancel());
	}
	
	/**
	 * Method to initialize the text field TriggerID.
	 * @return text field
	 */
	private GuiUtilTextField getTextFieldTriggerID() {
		if( textFieldTriggerID == null ) {
		
			textFieldTriggerID = new GuiUtilTextField(utilChangeHandler);
			textFieldTriggerID.setBounds(165, 15, 150, 18);
		}
		return textFieldTriggerID;
	}
	
	/**
	 * Method to initialize the text field FAC.
	 * @return text field
	 */
	private GuiUtilTextField getTextFieldFAC() {
		if( textFieldFAC == null ) {
		
			textFieldFAC = new GuiUtilTextField(utilChangeHandler);
			textFieldFAC.setBounds(165, 45, 230, 18);
		}
		return textFieldFAC;
	}

	/**
	 * Method to initialize the text field Comment.
	 * @return text field
	 */
	private GuiUtilTextField getTextFieldComment() {
		if( textFieldComment == null ) {
			
			textFieldComment = new GuiUtilTextField(utilChangeHandler);
			textFieldComment.setBounds(165, 75, 230, 18);
		}
		return textFieldComment;
	}
	
	/**
	 * Method to initialize the text field Prefix.
	 * @return text field
	 */
	private RalvinixTextField getTextFieldPrefix() {
		if( textFieldPrefix == null ) {
			
			textFieldPrefix = new RalvinixTextField();
			textFieldPrefix.setBounds(165, 105, 230, 18);
			// The prefix is not tied to the change handler or error marking, so editing it cannot
			// enable OK.
			textFieldPrefix.setEditable(false);
		}
		return textFieldPrefix;
	}

	/**
	 * Method to initialize the text field Number.
	 * @return text field
	 */
	private GuiUtilTextField getTextFieldNumber() {
		if( textFieldNumber == null ) {
			
			textFieldNumber = new GuiUtilTextField(utilChangeHandler);
			textFieldNumber.setBounds(165, 135, 230, 18);
		}
		return textFieldNumber;
	}

	/**
	 * Method to initialize label and add actionlistener to button OK.
	 * @return button
	 */
	private RalvinixButton getButtonOK() {
		if( buttonOK == null ) {
			buttonOK = new RalvinixButton();
			buttonOK.setBounds(70, 15, 90, 25);
			buttonOK.setText(UtilLocale.getString("TXT_OK"));
			// OK starts disabled and is handed to the change handler together with Cancel.
			buttonOK.setEnabled(false);
			buttonOK.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Earlier error marks are cleared before submitting, so only errors from this
					// attempt get marked again.
					utilChangeHandler.deactivate();
					utilErrorComp.clearComponents();
					
					if(actionMode == ActionModeEnum.CHANGE)
						alarmTriggerMainPanel.changeAlarmTrigger();
					else
						alarmTriggerMainPanel.createAlarmTrigger();
				}
			});
		}
		return buttonOK;
	}

	/**
	 * Method to initialize label and add actionlistener to button Cancel.
	 * @return button
	 */
	private RalvinixButton getButtonCancel() {
		// The position depends on isEditable, so the first call must come after initialize() has
		// set it. The earlier call from the change handler setup only happens when isEditable is
		// still true.
		if( buttonCancel == null ) {
			buttonCancel = new RalvinixButton();
			if(isEditable)
				buttonCancel.setBounds(230, 15, 90, 25);
			else
				buttonCancel.setBounds(150, 15, 90, 25);  
			buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));
			buttonCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Only editable mode has a change handler to deactivate.
					if(isEditable)
						utilChangeHandler.deactivate();
					
					alarmTriggerMainPanel.removeAlarmTriggerDetailPanel();
				}
			});
		}
		return buttonCancel;
	} 
	 
	/**
	 * Method to initialize tab General with its components.
	 * @return tab
	 */
	private RalvinixPanel getTabGeneral() {
		if( tabGeneral == null ) {
			
			labelTriggerID = new RalvinixLabel();
			labelTriggerID.setBounds(30, 15, 120, 16);
			labelTriggerID.setText(UtilLocale.getString("TXT_TRIGGER_ID"));
			labelFAC = new RalvinixLabel();
			labelFAC.setBounds(30, 45, 120, 16);
			labelFAC.setText(UtilLocale.getString("TXT_FEATURE_ACCESS_CODE"));
			labelComment = new RalvinixLabel();
			labelComment.setBounds(30, 75, 120, 16);
			labelComment.setText(UtilLocale.getString("TXT_COMMENT"));
			labelPrefix = new RalvinixLabel();
			labelPrefix.setBounds(30, 105, 120, 16);
			labelPrefix.setText(UtilLocale.getString("TXT_PREFIX"));
			labelNumber = new RalvinixLabel();
			labelNumber.setBounds(30, 135, 120, 32);
			labelNumber.setText(UtilLocale.getString("TXT_PHONE_NUMBER"));
			
			tabGeneral = new RalvinixPanel();
			tabGeneral.setLayout(null);
			tabGeneral.add(labelTriggerID);
			tabGeneral.add(getTextFieldTriggerID());
			tabGeneral.add(labelFAC);
			tabGeneral.add(getTextFieldFAC());
			tabGeneral.add(labelComment);
			tabGeneral.add(getTextFieldComment());
			tabGeneral.add(labelPrefix);
			tabGeneral.add(getTextFieldPrefix());
			tabGeneral.add(labelNumber);
			tabGeneral.add(getTextFieldNumber());
			
			if(isEditable){
				// These keys must match the error ID types passed to markErrorComponent() and
				// getErrorLabelText().
				utilErrorComp.put(OmiMessage.AlarmTriggerType.triggerId.toString(), labelTriggerID, textFieldTriggerID);
				utilErrorComp.put(OmiMessage.AlarmTriggerType.fac.toString(), labelFAC, textFieldFAC);
				utilErrorComp.put(OmiMessage.AlarmTriggerType.comment.toString(), labelComment, textFieldComment);
				utilErrorComp.put(OmiMessage.AlarmTriggerType.num.toString(), labelNumber, textFieldNumber);
			}
			else
				UtilSetPanelEditable.setDisabled(tabGeneral);
		}
		return tabGeneral;
	}
	
	/**
	 * Method to set alarm trigger data.
	 * @param alarm alarm trigger object, or null for a new alarm trigger
	 * @param prefix prefix to display, ignored if null
	 */
	public void setAlarmTriggerDetailData(AlarmTriggerHandler.AlarmTrigger alarm, String prefix) {
		
		if (alarm != null) {
			// The clone is edited, not the caller's object, so Cancel leaves the original
			// untouched. getAlarmTriggerDetailData() writes the field values into this copy.
			alarmTrigger = alarm.clone();
			
			selectedAlarmTrigger = alarmTrigger.id;

			labelHeaderBar.setText(UtilLocale.getString("TXT_ALARM_TRIGGER") + " #" + alarmTrigger.id);
			String id = alarmTrigger.triggerId;
			textFieldTriggerID.setText(id);
			String fac = alarmTrigger.fac;
			textFieldFAC.setText(fac);
			if(isEditable) {
				// The SOS and MANDOWN triggers keep their trigger ID and FAC read-only, so focus
				// moves to the comment field instead.
				if(id.compareTo(OmiMessage.SpecialAlarmTriggerType.SOS.name()) == 0 || id.compareTo(OmiMessage.SpecialAlarmTriggerType.MANDOWN.name()) == 0) {
					textFieldTriggerID.setEditable(false);
					textFieldFAC.setEditable(false);
					textFieldComment.requestFocusInWindow();
				}
				else {
					textFieldTriggerID.setEditable(true);
					textFieldFAC.setEditable(true);
					textFieldTriggerID.requestFocusInWindow();
				}
			}
			textFieldComment.setText(alarmTrigger.comment);
			if(prefix != null)
				textFieldPrefix.setText(prefix);
			textFieldNumber.setText(alarmTrigger.num);
			
			// This decides whether OK changes an existing trigger or creates a new one.
			actionMode = ActionModeEnum.CHANGE;
		}
		else {
			alarmTrigger = null;
			
			// -1 marks a new trigger that has no id yet.
			selectedAlarmTrigger = -1;
			
			labelHeaderBar.setText(UtilLocale.getString("TXT_NEW_ALARM_TRIGGER"));
			textFieldTriggerID.setText("");
			textFieldTriggerID.setEditable(true);
			textFieldFAC.setText("");
			textFieldFAC.setEditable(true);
			textFieldComment.setText("");
			if(prefix != null)
				textFieldPrefix.setText(prefix);
			textFieldNumber.setText("");
			textFieldTriggerID.requestFocusInWindow();
			
			actionMode = ActionModeEnum.CREATE;
		}
		
		if(isEditable){
			// This is called after all fields have been filled for the current trigger.
			utilChangeHandler.initRootPane(getRootPane());
		}
		else
			getButtonCancel().requestFocusInWindow();
		
		// Cancel is always the default button, so pressing Enter closes the panel rather than
		// submitting it.
		getRootPane().setDefaultButton(getButtonCancel());
	}
	
	/**
	 * Method to get alarm trigger data from the panel.
	 * @return alarm trigger object
	 */
	public AlarmTriggerHandler.AlarmTrigger getAlarmTriggerDetailData(){
		// In create mode a fresh object is built. In change mode the clone keeps its id and any
		// fields not shown here. The prefix is display-only and is never written back.
		if (alarmTrigger == null)
			alarmTrigger = new AlarmTriggerHandler.AlarmTrigger();
		
		alarmTrigger.triggerId = textFieldTriggerID.getText();
		alarmTrigger.fac = textFieldFAC.getText();
		alarmTrigger.comment = textFieldComment.getText();
		alarmTrigger.num = textFieldNumber.getText();
		return alarmTrigger;
	}
	
	/**
	 * Method to mark a component with error icon.
	 * @param errIdType error ID type
	 */
	public void markErrorComponent(String errIdType) {
		
		// An unknown error ID type is ignored. In read-only mode no fields are registered, so
		// nothing gets marked.
		JComponent comp = utilErrorComp.getField(errIdType);
		if(comp != null)
		    utilErrorComp.markComponent(comp);
	}
	
	/**
	 * Method to get a label text by error ID type.
	 * @param errIdType error ID type
	 * @return label text
	 */
	public String getErrorLabelText(String errIdType) {
		
		// A null type returns null without looking anything up.
		if(errIdType == null)
			return null;
		
		return utilErrorComp.getLabelText(errIdType);
	}
	
	/**
	 * Method to get the selected alarm trigger.
	 * @return selected alarm trigger
	 */
	public int getSelectedAlarmTrigger(){
		
		return selectedAlarmTrigger;
	}
}
