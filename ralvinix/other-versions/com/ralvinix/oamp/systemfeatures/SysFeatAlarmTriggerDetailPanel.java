/*
 * Swing detail panel that shows one alarm trigger in a single "General" tab, editable only when
 * opened from the config navigation panel. The owning main panel fills it through
 * setAlarmTriggerDetailData, where a null trigger switches to create mode. OK calls the main
 * panel's changeAlarmTrigger or createAlarmTrigger, which can read the fields through
 * getAlarmTriggerDetailData and flag bad input through markErrorComponent and getErrorLabelText.
 * Cancel asks the main panel to remove this panel. Components are built lazily by getters, and
 * initialize must set isEditable and the change handler before the tab and Cancel button are
 * built, because both read them.
 */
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
 * The class SysFeatAlarmTriggerDetailPanel creates a panel which shows
 * all detail information of an alarm trigger.
 * 
 */

public class SysFeatAlarmTriggerDetailPanel extends GuiUtilDetailPanel
{
	private static final long serialVersionUID = 1L;
	/**
	 * Only GUI_NAV_PANEL_CONFIG makes the panel editable; any other value leaves it view-only.
	 */
	private GuiMain.GuiNavPanelTypeEnum guiNavPanelType = null;
	private SysFeatAlarmTriggerMainPanel alarmTriggerMainPanel = null;
	/**
	 * Working copy: a clone of the caller's trigger in change mode, or null in create mode until
	 * getAlarmTriggerDetailData creates one.
	 */
	private AlarmTriggerHandler.AlarmTrigger alarmTrigger = null;
	/**
	 * Created only in config mode and null otherwise, so each use is either guarded by isEditable
	 * or reachable only from the OK button, which exists only in config mode.
	 */
	private GuiUtilChangeHandler utilChangeHandler = null;
	private UtilErrorComp utilErrorComp = null;
	/**
	 * Holds the id of the displayed trigger, or -1 while creating a new one.
	 */
	private int selectedAlarmTrigger = -1;
	private RalvinixButton buttonOK = null;
	private RalvinixButton buttonCancel = null;
	
	/* --- Tab General Components --- */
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

	/**
	 * Whether change or create.
	 */
	private enum ActionModeEnum
	{
		/** Action mode create. */
		CREATE,

		/** Action mode change. */
		CHANGE
	};
	
	/** Action mode. */
	private ActionModeEnum actionMode;

	/**
	 * create an instance.
	 * 
	 * @param alarmTriggerMainPanel
	 * @param guiNavPanelType
	 * @param utilErrorComp
	 */
	public SysFeatAlarmTriggerDetailPanel(SysFeatAlarmTriggerMainPanel alarmTriggerMainPanel, GuiMain.GuiNavPanelTypeEnum guiNavPanelType,
		UtilErrorComp utilErrorComp)
	{
		super(200, 100);
		this.alarmTriggerMainPanel = alarmTriggerMainPanel;
		this.guiNavPanelType = guiNavPanelType;
		this.utilErrorComp = utilErrorComp;
		initialize();
	}

	/**
	 * initialize the panel.
	 * 
	 */
	private void initialize()
	{
		// Order matters: the change handler must exist before getTabGeneral builds the text
		// fields, since each GuiUtilTextField receives it at construction.
		if (guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG)
		{
			// Apart from the panel's own getter, this is the only place the OK button, which
			// starts disabled, is passed anywhere.
			utilChangeHandler = new GuiUtilChangeHandler(getButtonOK(), getButtonCancel(), false);
			panelButtonBar.add(getButtonOK());
		}
		else
		{
			isEditable = false;
		}
		panelTabbed.addTab(UtilLocale.getString("TXT_GENERAL"), getTabGeneral());
		// Cancel is added in both modes, and its position depends on isEditable, which is final by
		// now.
		panelButtonBar.add(getButtonCancel());
	}

	/**
	 * get text field for trigger ID in tab general.
	 * 
	 * @return textFieldTriggerID
	 */
	private GuiUtilTextField getTextFieldTriggerID()
	{
		if (textFieldTriggerID == null)
		{
			// In view-only mode the handler passed here is null.
			textFieldTriggerID = new GuiUtilTextField(utilChangeHandler);
			// Field rows sit at y 15, 45, 75, 105 and 135, matching the label rows in
			// getTabGeneral.
			textFieldTriggerID.setBounds(165, 15, 150, 18);
		}
		return textFieldTriggerID;
	}

	/**
	 * get text field for fac in tab general.
	 * 
	 * @return textFieldFAC
	 */
	private GuiUtilTextField getTextFieldFAC()
	{
		if (textFieldFAC == null)
		{
			textFieldFAC = new GuiUtilTextField(utilChangeHandler);
			textFieldFAC.setBounds(165, 45, 230, 18);
		}
		return textFieldFAC;
	}

	/**
	 * get text field for comment in tab general.
	 * 
	 * @return textFieldComment
	 */
	private GuiUtilTextField getTextFieldComment()
	{
		if (textFieldComment == null)
		{
			textFieldComment = new GuiUtilTextField(utilChangeHandler);
			textFieldComment.setBounds(165, 75, 230, 18);
		}
		return textFieldComment;
	}

	/**
	 * get text field prefix in tab general
	 * 
	 * @return textFieldPrefix
	 */
	private RalvinixTextField getTextFieldPrefix()
	{
		if (textFieldPrefix == null)
		{
			// The prefix field is display-only: it is never editable, has no change handler, is
			// not registered for error marking and is not read back by getAlarmTriggerDetailData.
			textFieldPrefix = new RalvinixTextField();
			textFieldPrefix.setBounds(165, 105, 230, 18);
			textFieldPrefix.setEditable(false);
		}
		return textFieldPrefix;
	}

	/**
	 * get text field for number in tab general
	 * 
	 * @return textFieldNumber
	 */
	private GuiUtilTextField getTextFieldNumber()
	{
		if (textFieldNumber == null)
		{
			textFieldNumber = new GuiUtilTextField(utilChangeHandler);
			textFieldNumber.setBounds(165, 135, 230, 18);
		}
		return textFieldNumber;
	}

	/**
	 * get button OK
	 * 
	 * @return buttonOK
	 */
	private RalvinixButton getButtonOK()
	{
		if (buttonOK == null)
		{
			buttonOK = new RalvinixButton();
			buttonOK.setBounds(70, 15, 90, 25);
			buttonOK.setText(UtilLocale.getString("TXT_OK"));
			buttonOK.setEnabled(false);
			buttonOK.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// actionMode comes from the last setAlarmTriggerDetailData call, and if that
					// call never happened it is null and the create branch runs.
					utilChangeHandler.deactivate();
					utilErrorComp.clearComponents();
					if (actionMode == ActionModeEnum.CHANGE)
					{
						alarmTriggerMainPanel.changeAlarmTrigger();
					}
					else
					{
						alarmTriggerMainPanel.createAlarmTrigger();						
					}
				}
			});
		}
		return buttonOK;
	}
	
	/**
	 * get button cancel
	 * 
	 * @return buttonCancel
	 */
	private RalvinixButton getButtonCancel()
	{
		if (buttonCancel == null)
		{
			buttonCancel = new RalvinixButton();
			if (isEditable)
			{
				// With OK at x 70, Cancel goes to x 230; alone in view-only mode it moves to x
				// 150.
				buttonCancel.setBounds(230, 15, 90, 25);				
			}
			else
			{
				buttonCancel.setBounds(150, 15, 90, 25);								
			}
			buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));
			buttonCancel.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// The guard is needed because utilChangeHandler is null when the panel is
					// view-only.
					if (isEditable)
					{
						utilChangeHandler.deactivate();
					}
					alarmTriggerMainPanel.removeAlarmTriggerDetailPanel();
				}
			});
		}
		return buttonCancel;
	}

	/**
	 * get tab general
	 * 
	 * @return tabGeneral
	 */
	private RalvinixPanel getTabGeneral()
	{
		if (tabGeneral == null)
		{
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
			// With a null layout, every label and field relies on the absolute bounds set on it.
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

			// The error keys are the OmiMessage.AlarmTriggerType names, so markErrorComponent and
			// getErrorLabelText look up these four pairs only; view-only mode disables the whole
			// tab instead.
			if (isEditable)
			{
				utilErrorComp.put(OmiMessage.AlarmTriggerType.triggerId.toString(), labelTriggerID, textFieldTriggerID);
				utilErrorComp.put(OmiMessage.AlarmTriggerType.fac.toString(), labelFAC, textFieldFAC);
				utilErrorComp.put(OmiMessage.AlarmTriggerType.comment.toString(), labelComment, textFieldComment);
				utilErrorComp.put(OmiMessage.AlarmTriggerType.num.toString(), labelNumber, textFieldNumber);
			}
			else
			{
				UtilSetPanelEditable.setDisabled(tabGeneral);
			}
		}
		return tabGeneral;
	}


	/**
	 * Display data for selected Alarm-Trigger.
	 * 
	 * @param alarmTrigger
	 * @param prefix
	 */
	public void setAlarmTriggerDetailData(AlarmTriggerHandler.AlarmTrigger alarmTrigger, String prefix)
	{
		String tmpString;

		if (alarmTrigger != null)
		{
			// The panel keeps and later fills the clone, not the object passed in.
			this.alarmTrigger = (AlarmTriggerHandler.AlarmTrigger)alarmTrigger.clone();
			selectedAlarmTrigger = this.alarmTrigger.id;

			labelHeaderBar.setText(UtilLocale.getString("TXT_ALARM_TRIGGER") + " #" + this.alarmTrigger.id);

			tmpString = this.alarmTrigger.triggerId;
			textFieldTriggerID.setText(tmpString);

			tmpString = this.alarmTrigger.fac;
			textFieldFAC.setText(tmpString);
			
			if (isEditable)
			{
				// Special trigger ids lock trigger ID and FAC, so focus goes to the comment field
				// instead.
				if (OmiMessage.SpecialAlarmTriggerType.isSpecialAlarmTriggerId(alarmTrigger.triggerId))
				{
					textFieldTriggerID.setEditable(false);
					textFieldFAC.setEditable(false);
					textFieldComment.requestFocusInWindow();
				}
				else
				{
					textFieldTriggerID.setEditable(true);
					textFieldFAC.setEditable(true);
					textFieldTriggerID.requestFocusInWindow();				
				}
			}

			tmpString = this.alarmTrigger.comment;
			textFieldComment.setText(tmpString);

			// The prefix is shown only for ordinary triggers; a null prefix or a special trigger
			// leaves the field empty.
			if (!OmiMessage.SpecialAlarmTriggerType.isSpecialAlarmTriggerId(alarmTrigger.triggerId))
			{
				if (prefix != null)
				{				
					textFieldPrefix.setText(prefix);
				}
				else
				{
					textFieldPrefix.setText("");
				}				
			}
			else
			{
				textFieldPrefix.setText("");
			}
			
			tmpString = this.alarmTrigger.num;
			textFieldNumber.setText(tmpString);

			actionMode = ActionModeEnum.CHANGE;
		}
		else
		{
			/* Nothing selected */
			this.alarmTrigger = null;
			// Create mode clears every field and unlocks trigger ID and FAC, which a previous
			// special trigger may have locked.
			selectedAlarmTrigger = -1;

			labelHeaderBar.setText(UtilLocale.getString("TXT_NEW_ALARM_TRIGGER"));

			textFieldTriggerID.setText("");
			textFieldTriggerID.setEditable(true);

			textFieldFAC.setText("");
			textFieldFAC.setEditable(true);

			textFieldComment.setText("");

			if (prefix != null)
			{				
				textFieldPrefix.setText(prefix);
			}
			else
			{
				textFieldPrefix.setText("");
			}

			textFieldNumber.setText("");
			textFieldTriggerID.requestFocusInWindow();

			actionMode = ActionModeEnum.CREATE;
		}
		// getRootPane must return the containing root pane here, so the panel has to be placed in
		// a window before this call.
		if (isEditable)
		{
			utilChangeHandler.initRootPane(getRootPane());
		}
		else
		{
			getButtonCancel().requestFocusInWindow();
		}
		// Making Cancel the default button means Enter closes the panel rather than submitting.
		getRootPane().setDefaultButton(getButtonCancel());
	}

	/**
	 * get Alarm Trigger data.
	 * 
	 * @return alarmTrigger
	 */
	public AlarmTriggerHandler.AlarmTrigger getAlarmTriggerDetailData()
	{
		if (alarmTrigger == null)
		{
			// In create mode, the first call makes a new trigger and later calls reuse it; only
			// the four editable fields are copied in, and id and prefix are never written.
			alarmTrigger = new AlarmTriggerHandler.AlarmTrigger();
		}

		alarmTrigger.triggerId = textFieldTriggerID.getText();
		alarmTrigger.fac = textFieldFAC.getText();
		alarmTrigger.comment = textFieldComment.getText();
		alarmTrigger.num = textFieldNumber.getText();

		return alarmTrigger;
	}

	/**
	 * Mark the given input component.
	 * 
	 * @param key
	 */
	public void markErrorComponent(String key)
	{
		// A key with no registered field, such as any key in view-only mode, marks nothing.
		JComponent field = utilErrorComp.getField(key);
		if (field != null)
		{
			utilErrorComp.markComponent(field);
		}
	}

	/**
	 * Return the text of the given label component.
	 * 
	 * @param key The key for which the label text should be returned.
	 * @return The label text.
	 */
	public String getErrorLabelText(String key)
	{
		// A null key returns null without consulting the error registry.
		if (key == null) return null;
		return utilErrorComp.getLabelText(key);
	}

	/**
	 * get number of selected alarm trigger.
	 * 
	 * @return selectedAlarmTrigger
	 */
	public int getSelectedAlarmTrigger()
	{
		// Returns -1 in create mode, or the id of the cloned trigger in change mode.
		return selectedAlarmTrigger;
	}
	
}
