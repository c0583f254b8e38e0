/*
 * Shows and edits the system update settings of the management unit, the common data item
 * SystemUpdate, as one tab of a tabbed pane. Three bordered sub-panels are stacked vertically:
 * update order and on-restart update with Update and Abort buttons, the time-controlled update,
 * and software activation. Incoming data goes from handleCommonDataNotification to
 * setSystemUpdate, which fills the widgets. Outgoing data goes through changeData, which reads and
 * validates the widgets into a new SystemUpdateClass and commits it. The Update, Abort and
 * Activate buttons instead send immediate trigger actions through the SystemUpdateTriggerHandler.
 * The haveRFPOMM attribute decides whether the order combo box and the restart check box can be
 * used.
 */
package com.ralvinix.oamp.system.provisioning;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.guiutil.GuiUtilTextFieldTime;
import com.ralvinix.oamp.guiutil.GuiUtilTextFieldTime.GuiUtilTextFieldHour;
import com.ralvinix.oamp.guiutil.GuiUtilTextFieldTime.GuiUtilTextFieldMinute;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.CommonDataHandler.SystemUpdateClass;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.SwActTriggerType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.SystemUpdateTriggerHandler;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Box;

/**
 * Builds its widgets lazily through getters, relying on panelButtonBar, utilChangeHandler,
 * utilErrorComp, isEditable, commonDataHandler and toolsSystem from the base panel.
 */
public class ProvisioningUpdatePanel extends ProvisioningBasePanel
{
	private static final long serialVersionUID = 1L;

	/** x-position label in front of the second text-fields x-position of edit fields */
	private static final int X_POS_LABEL_2 = 400;
	/** x-position of second column text-fields or combo boxes */
	private static final int X_POS_INPUT_FIELD_2 = 640;
	/** x-position of buttons situated on the right border (Update and Abort button as well as the Activate button) */
	private static final int X_POS_BUTTON_RIGHT  = 640;
	/**
	 * Width and height shared by all three right-hand buttons, which sit at x 640 at different y
	 * positions (Update 20, Abort 65, Activate 145).
	 */
	private static final int X_SIZE_BUTTON_RIGHT = 100;
	private static final int Y_SIZE_BUTTON_RIGHT = 25;

	/** Software Download order types for presentation and selection in combo box */
	private static final String[] UpdateOrder =
	{
		UtilLocale.getString("TXT_SOFTWARE_BEFORE_CONFIGURATION"),
		UtilLocale.getString("TXT_CONFIGURATION_BEFORE_SOFTWARE")
	};

	/**
	 * Index 0 means one-by-one and index 1 means all-at-once; setSystemUpdate and changeData both
	 * map swActAllAtOnce to index 1, so the array order must not change.
	 */
	private static final String[] ActivationModeType =
	{
		UtilLocale.getString("TXT_ONE_BY_ONE"),
		UtilLocale.getString("TXT_ALL_AT_ONCE")
	};

	/**
	 * Receives the immediate actions of the Update, Abort and Activate buttons; the listeners read
	 * this field only when clicked, so it only has to be set before the first click.
	 */
	private SystemUpdateTriggerHandler systemUpdateTriggerHandler = null;

	/**
	 * Widgets of the general sub-panel; the restart check box is only added to the panel when the
	 * unit has an RFP OMM.
	 */
	private GuiUtilBorderPanel panelGeneral          = null;
	private GuiUtilComboBox    comboBoxOrder         = null;
	private GuiUtilCheckBox    checkBoxOnOmmRestart  = null;
	private RalvinixButton       buttonUpdate          = null;
	private RalvinixButton       buttonAbort           = null;


	/** Panel to encapsulate the time controlled update controls */
	private GuiUtilBorderPanel panelSystemUpdate = null;
	/**
	 * Only the hour, minute and max delay fields are read back in changeData; the two calculated
	 * fields are filled only from received data.
	 */
	private GuiUtilCheckBox    checkBoxProvUpdateTriggerActive         = null;
	private GuiUtilTextFieldHour      textFieldProvUpdateTriggerHour   = null;
	private GuiUtilTextFieldMinute    textFieldProvUpdateTriggerMinute = null;
	private GuiUtilTextField          textFieldProvUpdateMaxDelay      = null;
	/**
	 * Calculated fields are built with the constructor that takes no change handler, so they are
	 * not wired to the button bar as the editable fields are.
	 */
	private GuiUtilTextFieldHour      textFieldProvUpdateTriggerHourCalculated = null;
	private GuiUtilTextFieldMinute    textFieldProvUpdateTriggerMinuteCalculated = null;


	/** Panel to encapsulate the software activation controls */
	private GuiUtilBorderPanel panelSwActivation = null;

	/**
	 * Software activation widgets; like the time-controlled update, each time has an entered
	 * hour/minute pair and a calculated pair that is only displayed.
	 */
	private GuiUtilComboBox               comboBoxTriggerMode = null;
	private GuiUtilTextFieldHour   textFieldActivationHour = null;
	private GuiUtilTextFieldMinute textFieldActivationMinute = null;
	private GuiUtilTextFieldHour      textFieldActivationHourCalculated = null;
	private GuiUtilTextFieldMinute    textFieldActivationMinuteCalculated = null;
	private GuiUtilComboBox               comboBoxMode = null;
	private GuiUtilCheckBox               checkBoxTimeoutActive = null;
	private GuiUtilTextFieldHour   textFieldTimeoutHour = null;
	private GuiUtilTextFieldMinute textFieldTimeoutMinute = null;
	private GuiUtilTextFieldHour      textFieldTimeoutHourCalculated = null;
	private GuiUtilTextFieldMinute    textFieldTimeoutMinuteCalculated = null;
	private RalvinixButton              buttonActivate                   = null;

	/**
	 * Item list handed to the base constructor, containing just SystemUpdate; it is built as an
	 * anonymous ArrayList subclass with an initializer block, which is why it carries its own
	 * serialVersionUID.
	 */
	private static final ArrayList<CommonDataItemEnum> itemList = new ArrayList<CommonDataItemEnum>()
	{
		{
			add(CommonDataItemEnum.SystemUpdate);
		}
		private static final long serialVersionUID = 1L;
	};

	/**
	 * Constructor of ProvisioningUpdatePanel
	 *
	 * @param pane The tabbed pane in which this panel is placed as one possible tab
	 */
	public ProvisioningUpdatePanel(GuiUtilTabbedPane pane,  boolean editable, SystemUpdateTriggerHandler systemUpdateTriggerHandler)
	{
		// The base constructor must run first because the getters called from initialize use
		// panelButtonBar and its change handler from the base panel.
		super(pane,editable,itemList);
		this.systemUpdateTriggerHandler=systemUpdateTriggerHandler;

		// Builds every sub-panel, so all widget fields except those skipped by the editable or RFP
		// OMM checks exist once the constructor returns.
		initialize();
	}


	/**
	 * Method to initialize the graphical user interface
	 */
	private void initialize()
	{
		// The order of these adds is the top-to-bottom order on screen, with a fixed-height spacer
		// before each sub-panel.
		add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
		add(getPanelGeneral());
		add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
		add(getPanelSystemUpdate());
		add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
		add(getPanelSwActivation());

		// The button bar that triggers changeData is only shown when the panel may be edited.
		if (isEditable)
		{
			add(panelButtonBar);
		}
	}

    /**
     * Returns a panel with components to send the update trigger to the phone
     *
     * @return Panel for triggering the SW download to the Phone
     */
    private GuiUtilBorderPanel getPanelGeneral()
    {
    	// Stays null unless the unit has an RFP OMM; the second haveRFPOMM check below must give
    	// the same answer or a null label would be added.
    	RalvinixLabel labelOmmRestart = null;
    	if(panelGeneral == null)
    	{
    		// The border panel is 110 pixels high, enough for the order row at y 25 and the
    		// two-line restart label at y 55.
    		panelGeneral = new GuiUtilBorderPanel(110, UtilLocale.getString("TXT_UPDATE"));
    	}
    	final RalvinixLabel labelDownloadOrder = new RalvinixLabel();
    	labelDownloadOrder.setBounds(30, 25, 190, 16);
    	labelDownloadOrder.setText(UtilLocale.getString("TXT_DOWNLOAD_ORDER"));
    	// The restart label is rendered as HTML in a 31-pixel-high box, so its text can wrap over
    	// two lines.
    	if(GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveRFPOMM))
    	{
    		labelOmmRestart=new RalvinixLabel();
    		labelOmmRestart.setBounds(30, 55, 190, 31);
    		labelOmmRestart.setTextHtml(UtilLocale.getString("TXT_UPDATE_ON_OMM_RESTART"));
    	}

		panelGeneral.add(labelDownloadOrder);
		panelGeneral.add(getComboBoxOrder());
		if(GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveRFPOMM))
    	{
			panelGeneral.add(labelOmmRestart);
			panelGeneral.add(getCheckBoxOnOmmRestart());
    	}

		// When editable, the Update and Abort buttons are added; otherwise the whole sub-panel,
		// including the combo box, is disabled.
		if (isEditable)
		{
	    	panelGeneral.add(getButtonUpdate());
    		panelGeneral.add(getButtonAbort());
		}
		else
		{
		    UtilSetPanelEditable.setDisabled(panelGeneral);
		}
		return panelGeneral;
	}


	/**
	 * Returns the combo box for Order
	 *
	 * @return Combo box for Order
	 */
    private GuiUtilComboBox getComboBoxOrder()
    {
    	if(comboBoxOrder == null)
    	{
    		// The change handler of the button bar is passed in so user selections are tracked
    		// together with the other editable fields.
    		comboBoxOrder = new GuiUtilComboBox(panelButtonBar.utilChangeHandler);
    		comboBoxOrder.setBounds(235, 25, 230, 18);
			// Items are added in UpdateOrder order, so index 0 is software-before-configuration
			// and index 1 is configuration-before-software, matching the string comparisons in
			// setSystemUpdate and changeData.
			for(int i=0; i < UpdateOrder.length; i++)
			{
				comboBoxOrder.addItem(String.valueOf(UpdateOrder[i]));
			}
			if (isEditable)
			{
				// With an RFP OMM the selection is live; without one the combo box is locked,
				// since setSystemUpdate always shows configuration-before-software in that case.
				if(GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveRFPOMM))
		    	{
					comboBoxOrder.activateActionListener();
		    	}
				else
				{
					comboBoxOrder.setEditable(false);
					comboBoxOrder.setEnabled(false);
				}
			}
    	}
		return comboBoxOrder;
    }

	/**
	 * Returns the check box for UpdateOnOmmRestart
	 *
	 * @return Check box for UpdateOnOmmRestart
	 */
    private GuiUtilCheckBox getCheckBoxOnOmmRestart()
    {
    	if(checkBoxOnOmmRestart == null)
    	{
    		// Placed at x 230, y 55 to line up with the restart label on the same row.
    		checkBoxOnOmmRestart = new GuiUtilCheckBox(panelButtonBar.utilChangeHandler,230, 55);
		}
    	return checkBoxOnOmmRestart;
    }

	/**
	 * Returns the button for Update
	 *
	 * @return The UpdateButton
	 */
    private RalvinixButton getButtonUpdate()
    {
    	if(buttonUpdate == null)
    	{
    		buttonUpdate = new RalvinixButton();
    		buttonUpdate.setBounds(X_POS_BUTTON_RIGHT, 20, X_SIZE_BUTTON_RIGHT, Y_SIZE_BUTTON_RIGHT);
    		buttonUpdate.setText(UtilLocale.getString("TXT_UPDATE_20"));
    		buttonUpdate.setEnabled(true);
    		// Sends startUpdate straight away; this does not go through changeData, so unsaved
    		// edits in the panel are not sent with it.
    		buttonUpdate.addActionListener(new ActionListener()
    		{
    			public void actionPerformed(ActionEvent event)
    			{
    				systemUpdateTriggerHandler.sendTriggerSystemUpdateAction(OmiMessage.TriggersystemUpdateActionType.startUpdate);
    			}
    		});
    	}
    	return buttonUpdate;
    }
    /**
	 * Returns the button for Abort
	 *
	 * @return The AbortButton
	 */
    private RalvinixButton getButtonAbort()
    {
    	if(buttonAbort == null)
    	{
    		buttonAbort = new RalvinixButton();
    		buttonAbort.setBounds(X_POS_BUTTON_RIGHT, 65, X_SIZE_BUTTON_RIGHT, Y_SIZE_BUTTON_RIGHT);
    		buttonAbort.setText(UtilLocale.getString("TXT_ABORT_20"));
    		buttonAbort.setEnabled(true);
    		// Sends abortUpdate straight away, independent of any pending edits.
    		buttonAbort.addActionListener(new ActionListener()
    		{
    			public void actionPerformed(ActionEvent event)
    			{
    				systemUpdateTriggerHandler.sendTriggerSystemUpdateAction(OmiMessage.TriggersystemUpdateActionType.abortUpdate);
    			}
    		});
    	}
		return buttonAbort;
    }


	/**
	 * Returns the panel which encapsulates the controls for the time controlled update of the phone
	 *
	 * @return Panel for automatically triggered SW update
	 */
	private GuiUtilBorderPanel getPanelSystemUpdate()
	{
		if(panelSystemUpdate == null)
		{
			// The border panel is 90 pixels high for two rows, at y 25 and y 55.
			panelSystemUpdate = new GuiUtilBorderPanel(90, UtilLocale.getString("TXT_TIME_CONTROLLED_UPDATE"));

			final RalvinixLabel labelActive = new RalvinixLabel();
			labelActive.setBounds(30, 25, 150, 16);
			labelActive.setText(UtilLocale.getString("TXT_ACTIVE"));

			final RalvinixLabel labelMaxDelay = new RalvinixLabel();
			labelMaxDelay.setBounds(X_POS_LABEL_2, 25, 150, 16);
			labelMaxDelay.setText(UtilLocale.getString("TXT_MAXIMUM_DELAY"));

			final RalvinixLabel labelUnitMinute = new RalvinixLabel();
			labelUnitMinute.setText(UtilLocale.getString("TXT_UNIT_MINUTE"));
			// Placed 40 pixels right of the max delay field (640 + 40 = 680), just past that
			// field's 35-pixel width.
			labelUnitMinute.setBounds(X_POS_INPUT_FIELD_2+40, 25, 50, 16);

			final RalvinixLabel labelTimeOfDay = new RalvinixLabel();
			labelTimeOfDay.setBounds(30, 55, 150, 16);
			labelTimeOfDay.setText(UtilLocale.getString("TXT_TIME_OF_DAY"));

			final RalvinixLabel labelTimeSeparator = new RalvinixLabel();
			// The colon at x 263 sits between the hour field at x 235 and the minute field at x
			// 270; the calculated colon at 668 does the same for fields at 640 and 675.
			labelTimeSeparator.setBounds(263, 55, 10, 16);
			labelTimeSeparator.setText(":");

			final RalvinixLabel labelCalculatedTime = new RalvinixLabel();
			labelCalculatedTime.setBounds(X_POS_LABEL_2, 55, 200, 16);
			labelCalculatedTime.setText(UtilLocale.getString("TXT_CALCULATED_TIME"));

			final RalvinixLabel labelCalculatedTimeSeparator = new RalvinixLabel();
			labelCalculatedTimeSeparator.setBounds(668, 55, 10, 16);
			labelCalculatedTimeSeparator.setText(":");

			panelSystemUpdate.add(labelActive);
			panelSystemUpdate.add(getCheckBoxProvUpdateTriggerActive());

			panelSystemUpdate.add(labelTimeOfDay);
			panelSystemUpdate.add(getTextFieldProvUpdateTriggerHour());
			panelSystemUpdate.add(labelTimeSeparator);
			panelSystemUpdate.add(getTextFieldProvUpdateTriggerMinute());

			panelSystemUpdate.add(labelMaxDelay);
			panelSystemUpdate.add(getTextFieldProvUpdateMaxDelay());
			panelSystemUpdate.add(labelUnitMinute);

			panelSystemUpdate.add(labelCalculatedTime);
			panelSystemUpdate.add(getTextFieldProvUpdateTriggerHourCalculated());
			panelSystemUpdate.add(labelCalculatedTimeSeparator);
			panelSystemUpdate.add(getTextFieldProvUpdateTriggerMinuteCalculated());

			// Note: this must be done, while all other gui elements are fully initialized!
			if (isEditable)
			{
				// Registers each attribute name with its label and field so a reported error for
				// that attribute can be marked at that row; hour and minute share the time-of-day
				// label.
				utilErrorComp.put(attribIds.hour.name(), 
						          labelTimeOfDay,
						          textFieldProvUpdateTriggerHour,
						          panelButtonBar);
				utilErrorComp.put(attribIds.minute.name(), 
				                  labelTimeOfDay,
		                          textFieldProvUpdateTriggerMinute,
		                          panelButtonBar);
				utilErrorComp.put(attribIds.maxDelay.name(),
                                  labelMaxDelay,
		                          textFieldProvUpdateMaxDelay,
		                          panelButtonBar);
			}
			else
			{
			    // In read-only mode no error mapping is registered and every widget in the
			    // sub-panel is disabled.
			    UtilSetPanelEditable.setDisabled(panelSystemUpdate);
			}
		}
		return panelSystemUpdate;
	}

	private GuiUtilCheckBox getCheckBoxProvUpdateTriggerActive()
	{
		if(checkBoxProvUpdateTriggerActive == null)
    	{
			// The check box sits at x 230 on the first row, beside the Active label.
			checkBoxProvUpdateTriggerActive = new GuiUtilCheckBox(panelButtonBar.utilChangeHandler, 230, 25);
    	}
		return checkBoxProvUpdateTriggerActive;
	}

	private GuiUtilTextFieldHour getTextFieldProvUpdateTriggerHour()
	{
		if(textFieldProvUpdateTriggerHour == null)
		{
			// GuiUtilTextFieldHour is an inner class, so a fresh GuiUtilTextFieldTime instance is
			// created just to serve as its enclosing object.
			textFieldProvUpdateTriggerHour  = new GuiUtilTextFieldTime().new GuiUtilTextFieldHour(235, 55, panelButtonBar.utilChangeHandler);
		}
		return textFieldProvUpdateTriggerHour;
	}

	private GuiUtilTextFieldMinute getTextFieldProvUpdateTriggerMinute()
	{
		if(textFieldProvUpdateTriggerMinute == null)
		{
			textFieldProvUpdateTriggerMinute = new GuiUtilTextFieldTime().new GuiUtilTextFieldMinute(270, 55, panelButtonBar.utilChangeHandler);
		}
		return textFieldProvUpdateTriggerMinute;
	}

	private GuiUtilTextField getTextFieldProvUpdateMaxDelay()
	{
		if(textFieldProvUpdateMaxDelay == null)
		{
			// A plain text field; changeData parses it as an unsigned decimal and treats a -1
			// result as invalid.
			textFieldProvUpdateMaxDelay = new GuiUtilTextField(panelButtonBar.utilChangeHandler);
			textFieldProvUpdateMaxDelay.setBounds(X_POS_INPUT_FIELD_2, 25, 35, 18);
		}

		return textFieldProvUpdateMaxDelay;
	}

	private GuiUtilTextFieldHour getTextFieldProvUpdateTriggerHourCalculated()
	{
		if(textFieldProvUpdateTriggerHourCalculated == null)
		{
			// Built without a change handler and placed at the second column, it shows the hour
			// received in hourCalculated.
			textFieldProvUpdateTriggerHourCalculated = new GuiUtilTextFieldTime().new GuiUtilTextFieldHour(X_POS_INPUT_FIELD_2, 55);
		}
		return textFieldProvUpdateTriggerHourCalculated;
	}

	private GuiUtilTextFieldMinute getTextFieldProvUpdateTriggerMinuteCalculated()
	{
		if(textFieldProvUpdateTriggerMinuteCalculated == null)
		{
			textFieldProvUpdateTriggerMinuteCalculated = new GuiUtilTextFieldTime().new GuiUtilTextFieldMinute(675, 55);
		}
		return textFieldProvUpdateTriggerMinuteCalculated;
	}




	/**
	 * Returns the panel for SW activation
	 *
	 * @return Panel for automatically triggered SW activation
	 */
	private GuiUtilBorderPanel getPanelSwActivation()
	{
		if(panelSwActivation == null)
		{
			// The border panel is 190 pixels high, enough for rows at y 25, 55, 85 and 115 plus
			// the Activate button at y 145 (145 + 25 = 170).
			panelSwActivation = new GuiUtilBorderPanel(190, UtilLocale.getString("TXT_SOFTWARE_ACTIVATION"));

			final RalvinixLabel labelTrigger = new RalvinixLabel();
			labelTrigger.setBounds(30, 25, 150, 16);
			labelTrigger.setText(UtilLocale.getString("TXT_TRIGGER"));

			final RalvinixLabel labelActivationTime = new RalvinixLabel();
			labelActivationTime.setBounds(30, 55, 150, 16);
			labelActivationTime.setText(UtilLocale.getString("TXT_ACTIVATION_TIME_OF_DAY"));

			final RalvinixLabel labelActivationSeparator = new RalvinixLabel();
			labelActivationSeparator.setBounds(263, 55, 10, 16);
			labelActivationSeparator.setText(":");


			final RalvinixLabel labelCalculatedActivationTime = new RalvinixLabel();
			labelCalculatedActivationTime.setBounds(X_POS_LABEL_2, 55, 200, 16);
			labelCalculatedActivationTime.setText(UtilLocale.getString("TXT_CALCULATED_ACTIVATION_TIME_OF_DAY"));

			final RalvinixLabel labelCalculatedActivationSeparator = new RalvinixLabel();
			labelCalculatedActivationSeparator.setBounds(668, 55, 10, 16);
			labelCalculatedActivationSeparator.setText(":");


			final RalvinixLabel labelMode = new RalvinixLabel();
			labelMode.setBounds(30, 85, 150, 16);
			labelMode.setText(UtilLocale.getString("TXT_MODE"));

			final RalvinixLabel labelOneByOneTimeout = new RalvinixLabel();
			labelOneByOneTimeout.setBounds(X_POS_LABEL_2, 85, 230, 16);
			labelOneByOneTimeout.setText(UtilLocale.getString("TXT_ONE_BY_ONE_TIMEOUT"));


			final RalvinixLabel labelTimeoutTime = new RalvinixLabel();
			labelTimeoutTime.setBounds(30, 115, 150, 16);
			labelTimeoutTime.setText(UtilLocale.getString("TXT_TIMEOUT_TIME_OF_DAY"));

			final RalvinixLabel labelTimeoutSeparator = new RalvinixLabel();
			labelTimeoutSeparator.setBounds(263, 115, 10, 16);
			labelTimeoutSeparator.setText(":");

			final RalvinixLabel labelCalculatedTimeoutTime = new RalvinixLabel();
			labelCalculatedTimeoutTime.setBounds(X_POS_LABEL_2, 115, 200, 16);
			labelCalculatedTimeoutTime.setText(UtilLocale.getString("TXT_CALCULATED_TIMEOUT_TIME_OF_DAY"));

			final RalvinixLabel labelCalculatedTimeoutSeparator = new RalvinixLabel();
			labelCalculatedTimeoutSeparator.setBounds(668, 115, 10, 16);
			labelCalculatedTimeoutSeparator.setText(":");

			panelSwActivation.add(labelTrigger);
			panelSwActivation.add(getComboBoxTriggerMode());

			panelSwActivation.add(labelActivationTime);
			panelSwActivation.add(getTextFieldActivationHour());
			panelSwActivation.add(labelActivationSeparator);
			panelSwActivation.add(getTextFieldActivationMinute());

			panelSwActivation.add(labelCalculatedActivationTime);
			panelSwActivation.add(getTextFieldActivationHourCalculated());
			panelSwActivation.add(labelCalculatedActivationSeparator);
			panelSwActivation.add(getTextFieldActivationMinuteCalculated());


			panelSwActivation.add(labelMode);
			panelSwActivation.add(getComboBoxMode());

			panelSwActivation.add(labelOneByOneTimeout);
			panelSwActivation.add(getCheckBoxTimeoutActive());

			panelSwActivation.add(labelTimeoutTime);
			panelSwActivation.add(getTextFieldTimeoutHour());
			panelSwActivation.add(labelTimeoutSeparator);
			panelSwActivation.add(getTextFieldTimeoutMinute());

			panelSwActivation.add(labelCalculatedTimeoutTime);
			panelSwActivation.add(getTextFieldTimeoutHourCalculated());
			panelSwActivation.add(labelCalculatedTimeoutSeparator);
			panelSwActivation.add(getTextFieldTimeoutMinuteCalculated());

			// Note: this must be done, while all other gui elements are fully initialized!
			if (isEditable)
			{
				// The Activate button exists only in editable mode and is added before the error
				// mappings are registered.
				panelSwActivation.add(getButtonActivate());
				// Activation and timeout hour/minute errors map to their own row labels, so a bad
				// timeout minute marks the timeout row rather than the activation row.
				utilErrorComp.put(attribIds.swActHour.name(), 
		                          labelActivationTime,
		                          textFieldActivationHour,
		                          panelButtonBar);
				utilErrorComp.put(attribIds.swActMinute.name(), 
		                          labelActivationTime,
                                  textFieldActivationMinute,
                                  panelButtonBar);
				utilErrorComp.put(attribIds.swActTimeoutHour.name(), 
		                          labelTimeoutTime,
		                          textFieldTimeoutHour,
		                          panelButtonBar);
				utilErrorComp.put(attribIds.swActTimeoutMinute.name(), 
		                          labelTimeoutTime,
		                          textFieldTimeoutMinute,
		                          panelButtonBar);
			}
			else
			{
			    UtilSetPanelEditable.setDisabled(panelSwActivation);
			}
		}
		return panelSwActivation;
	}

	private GuiUtilComboBox getComboBoxTriggerMode()
	{
		if(comboBoxTriggerMode == null)
		{
			// Items are the toString values of SwActTriggerType in declaration order;
			// setSystemUpdate selects by swActTrigger.toString() and changeData maps the text back
			// with guiValueToEnum.
			comboBoxTriggerMode = new GuiUtilComboBox(panelButtonBar.utilChangeHandler);
			comboBoxTriggerMode.setBounds(235, 25, 120, 18);

		    for(int i=0; i < OmiMessage.SwActTriggerType.values().length; i++)
		    {
			    comboBoxTriggerMode.addItem(OmiMessage.SwActTriggerType.values()[i].toString());
		    }

		    // Unlike the order combo box, this listener is activated whether or not the panel is
		    // editable; in read-only mode the surrounding panel is disabled afterwards.
		    comboBoxTriggerMode.activateActionListener();
		}
		return comboBoxTriggerMode;
	}

	private GuiUtilTextFieldHour getTextFieldActivationHour()
	{
		if(textFieldActivationHour == null)
		{
			textFieldActivationHour = new GuiUtilTextFieldTime().new GuiUtilTextFieldHour(235, 55, panelButtonBar.utilChangeHandler);
		}
		return textFieldActivationHour;
	}

	private GuiUtilTextFieldMinute getTextFieldActivationMinute()
	{
		if(textFieldActivationMinute == null)
		{
			textFieldActivationMinute = new GuiUtilTextFieldTime().new GuiUtilTextFieldMinute(270, 55, panelButtonBar.utilChangeHandler);
		}
		return textFieldActivationMinute;
	}

	private GuiUtilTextFieldHour getTextFieldActivationHourCalculated()
	{
		if(textFieldActivationHourCalculated == null)
		{
			textFieldActivationHourCalculated = new GuiUtilTextFieldTime().new GuiUtilTextFieldHour(X_POS_INPUT_FIELD_2, 55);
		}
		return textFieldActivationHourCalculated;
	}

	private GuiUtilTextFieldMinute getTextFieldActivationMinuteCalculated()
	{
		if(textFieldActivationMinuteCalculated == null)
		{
			textFieldActivationMinuteCalculated = new GuiUtilTextFieldTime().new GuiUtilTextFieldMinute(675, 55);
		}
		return textFieldActivationMinuteCalculated;
	}

	private GuiUtilComboBox getComboBoxMode()
	{
		if(comboBoxMode == null)
		{
			// Holds the two ActivationModeType strings; index 1 (all at once) is the value tested
			// in changeData.
			comboBoxMode = new GuiUtilComboBox(panelButtonBar.utilChangeHandler);
			comboBoxMode.setBounds(235, 85, 120, 18);

		    for(int i=0; i < ActivationModeType.length; i++)
		    {
			    comboBoxMode.addItem(ActivationModeType[i]);
		    }

		    comboBoxMode.activateActionListener();
		}
		return comboBoxMode;
	}

	private GuiUtilCheckBox getCheckBoxTimeoutActive()
	{
		if(checkBoxTimeoutActive == null)
		{
			// Placed at x 635 so it follows the 230-pixel-wide one-by-one timeout label that
			// starts at x 400.
			checkBoxTimeoutActive = new GuiUtilCheckBox(panelButtonBar.utilChangeHandler, 635, 85);
		}
		return checkBoxTimeoutActive;
	}

	private GuiUtilTextFieldHour getTextFieldTimeoutHour()
	{
		if(textFieldTimeoutHour == null)
		{
			// The timeout row at y 115 reuses the same column positions as the activation row at y
			// 55.
			textFieldTimeoutHour = new GuiUtilTextFieldTime().new GuiUtilTextFieldHour(235, 115, panelButtonBar.utilChangeHandler);
		}
		return textFieldTimeoutHour;
	}

	private GuiUtilTextFieldMinute getTextFieldTimeoutMinute()
	{
		if(textFieldTimeoutMinute == null)
		{
			textFieldTimeoutMinute = new GuiUtilTextFieldTime().new GuiUtilTextFieldMinute(270, 115, panelButtonBar.utilChangeHandler);
		}
		return textFieldTimeoutMinute;
	}

	private GuiUtilTextFieldHour getTextFieldTimeoutHourCalculated()
	{
		if(textFieldTimeoutHourCalculated == null)
		{
			// Display-only calculated timeout hour, filled from swActTimeoutHourCalculated.
			textFieldTimeoutHourCalculated = new GuiUtilTextFieldTime().new GuiUtilTextFieldHour(X_POS_INPUT_FIELD_2, 115);
		}
		return textFieldTimeoutHourCalculated;
	}

	private GuiUtilTextFieldMinute getTextFieldTimeoutMinuteCalculated()
	{
		if(textFieldTimeoutMinuteCalculated == null)
		{
			textFieldTimeoutMinuteCalculated = new GuiUtilTextFieldTime().new GuiUtilTextFieldMinute(675, 115);
		}
		return textFieldTimeoutMinuteCalculated;
	}


	private RalvinixButton getButtonActivate()
	{
		if(buttonActivate == null)
		{
			// Positioned below the four rows at y 145 in the right column.
			buttonActivate = new RalvinixButton();
			buttonActivate.setBounds(X_POS_BUTTON_RIGHT, 145, X_SIZE_BUTTON_RIGHT, Y_SIZE_BUTTON_RIGHT);
			buttonActivate.setText(UtilLocale.getString("TXT_ACTIVATE_20"));
			buttonActivate.setEnabled(true);
			buttonActivate.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					// Sends startSwAct immediately, without saving the activation settings shown
					// in the panel.
					systemUpdateTriggerHandler.sendTriggerSystemUpdateAction(OmiMessage.TriggersystemUpdateActionType.startSwAct);
				}
			});
		}
		return buttonActivate;
	}

	/**
	 * Copies every field of the received SystemUpdateClass into the widgets; getters are used for
	 * most widgets so they are created if needed, while the combo boxes are checked for null
	 * instead.
	 */
	private void setSystemUpdate(SystemUpdateClass suc)
	{
		if(comboBoxOrder!=null)
		{
			// The combo box listener is switched off while the selection is set from code and
			// switched on again afterwards, so loading data is not tracked as a user change.
			if(GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveRFPOMM))
    		{
				comboBoxOrder.deactivateActionListener();
			    // updateCfgFirst true selects index 1, configuration before software; false
			    // selects index 0.
			    if (suc.updateCfgFirst)
			    {
				    comboBoxOrder.setSelectedItem(String.valueOf(UpdateOrder[1]));
			    }
			    else
			    {
				    comboBoxOrder.setSelectedItem(String.valueOf(UpdateOrder[0]));
		    	}
			    comboBoxOrder.activateActionListener();
    		}
			else
			{
				//without an RFP OMM, the only possible order is CONFIGURATION_BEFORE_SOFTWARE
				comboBoxOrder.setSelectedItem(String.valueOf(UpdateOrder[1]));
			}
		}

		// Set even without an RFP OMM; in that case the getter creates a check box that was never
		// added to any panel.
		getCheckBoxOnOmmRestart().setSelected(suc.onRestart);

		getCheckBoxProvUpdateTriggerActive().setSelected(suc.timedUpdate);
		getTextFieldProvUpdateTriggerHour().setVal(suc.hour);
		getTextFieldProvUpdateTriggerMinute().setVal(suc.minute);
		// maxDelay is an int, so it is shown as its decimal text; changeData parses it back from
		// the same text.
		getTextFieldProvUpdateMaxDelay().setText(String.valueOf(suc.maxDelay));
		getTextFieldProvUpdateTriggerHourCalculated().setVal(suc.hourCalculated);
		getTextFieldProvUpdateTriggerMinuteCalculated().setVal(suc.minuteCalculated);

		if(comboBoxTriggerMode != null)
		{
			comboBoxTriggerMode.deactivateActionListener();
			// Selecting by the enum's toString works because the items were added from the same
			// toString values.
			comboBoxTriggerMode.setSelectedItem(suc.swActTrigger.toString());
			comboBoxTriggerMode.activateActionListener();
		}

		getTextFieldActivationHour().setVal(suc.swActHour);
		getTextFieldActivationMinute().setVal(suc.swActMinute);
		getTextFieldActivationHourCalculated().setVal(suc.swActHourCalculated);
		getTextFieldActivationMinuteCalculated().setVal(suc.swActMinuteCalculated);

		if(comboBoxMode != null)
		{
			comboBoxMode.deactivateActionListener();
			// swActAllAtOnce true selects ALL_AT_ONCE at index 1, otherwise ONE_BY_ONE at index 0.
			if (suc.swActAllAtOnce)
			{
				comboBoxMode.setSelectedItem(ActivationModeType[1].toString());
			}
			else
			{
				comboBoxMode.setSelectedItem(ActivationModeType[0].toString());
			}
			comboBoxMode.activateActionListener();
		}

		// The timeout check box and times are filled regardless of the selected mode.
		getCheckBoxTimeoutActive().setSelected(suc.swActTimeout);
		getTextFieldTimeoutHour().setVal(suc.swActTimeoutHour);
		getTextFieldTimeoutMinute().setVal(suc.swActTimeoutMinute);
		getTextFieldTimeoutHourCalculated().setVal(suc.swActTimeoutHourCalculated);
		getTextFieldTimeoutMinuteCalculated().setVal(suc.swActTimeoutMinuteCalculated);
	}

	@Override
	protected void changeData()
	{
		// Stays true only if every parsed field succeeds; each parse still runs after an earlier
		// failure, so every field is checked on each save.
		boolean valid =  true;

		SystemUpdateClass suc = new SystemUpdateClass();
		// Without an RFP OMM, onRestart is never assigned and keeps whatever default a new
		// SystemUpdateClass has.
		if(GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveRFPOMM))
		{
		    // Compares the displayed text with UpdateOrder[1], so only
		    // configuration-before-software gives true.
		    suc.updateCfgFirst = comboBoxOrder.getSelectedItem().toString().equals(UpdateOrder[1]);
		    suc.onRestart = checkBoxOnOmmRestart.isSelected();
		}
		else
		{
			//without an RFP OMM, the only possible order is CONFIGURATION_BEFORE_SOFTWARE
			suc.updateCfgFirst = true;
		}
		suc.timedUpdate = checkBoxProvUpdateTriggerActive.isSelected();
		// The assignment inside the condition stores the parsed value and tests the -1 failure
		// result at once; for example, an unparseable hour leaves suc.hour at -1 and clears valid.
		if((suc.hour = toolsSystem.getHourFromTextField(textFieldProvUpdateTriggerHour, UtilLocale.getString("TXT_HOUR"))) == -1)
		{
			valid = false;
		}
		if((suc.minute = toolsSystem.getMinuteFromTextField(textFieldProvUpdateTriggerMinute, UtilLocale.getString("TXT_MINUTE"))) == -1)
		{
			valid = false;
		}
		// Max delay must be an unsigned decimal; a result of -1 marks the field invalid.
		if((suc.maxDelay = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldProvUpdateMaxDelay, UtilLocale.getString("TXT_MAXIMUM_DELAY"))) == -1)
		{
			valid = false;
		}
		// Turns the displayed trigger text back into its SwActTriggerType.
		suc.swActTrigger = SwActTriggerType.guiValueToEnum(comboBoxTriggerMode.getSelectedItem().toString());

		if((suc.swActHour = toolsSystem.getHourFromTextField(textFieldActivationHour, UtilLocale.getString("TXT_HOUR"))) == -1)
		{
			valid = false;
		}
		if((suc.swActMinute = toolsSystem.getMinuteFromTextField(textFieldActivationMinute, UtilLocale.getString("TXT_MINUTE"))) == -1)
		{
			valid = false;
		}

		// All-at-once only when index 1 of ActivationModeType is selected.
		suc.swActAllAtOnce = comboBoxMode.getSelectedItem().toString().equals(ActivationModeType[1]);
		suc.swActTimeout = checkBoxTimeoutActive.isSelected();
		if((suc.swActTimeoutHour = toolsSystem.getHourFromTextField(textFieldTimeoutHour, UtilLocale.getString("TXT_HOUR"))) == -1)
		{
			valid = false;
		}
		if((suc.swActTimeoutMinute = toolsSystem.getMinuteFromTextField(textFieldTimeoutMinute, UtilLocale.getString("TXT_MINUTE"))) == -1)
		{
			valid = false;
		}

		// Data is stored in the common data handler first and then committed, so the commit sends
		// the new SystemUpdate values.
		if(valid)
		{
		    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting " + CommonDataHandler.CommonDataItemEnum.SystemUpdate);
		    commonDataHandler.setData(CommonDataItemEnum.SystemUpdate,suc);
			commonDataHandler.commitChangesToOmm(CommonDataItemEnum.SystemUpdate);
		}
		else
		{
			// When any field fails to parse, nothing is sent and the failure is passed to the
			// button bar's change handler.
			panelButtonBar.utilChangeHandler.activateOnError();
		}
	}

	@Override
	protected void sendGetReq()
	{
		// Only requests the data; the reply arrives later through handleCommonDataNotification.
		commonDataHandler.sendGetReq(CommonDataItemEnum.SystemUpdate);
	}

	@Override
	protected void handleCommonDataNotification(
			CommonDataItemEnum cdie)
	{
		// Notifications for any other common data item are ignored by this panel.
		if(cdie == CommonDataItemEnum.SystemUpdate)
		{
			SystemUpdateClass data = null;
			try
            {
			   // The stored object for SystemUpdate is cast to SystemUpdateClass, the same type
			   // changeData stores.
			   data = (SystemUpdateClass)commonDataHandler.getData(CommonDataItemEnum.SystemUpdate);
			   UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.SystemUpdate.toString());
			}
			catch (DataNotAvaillableException e)
			{
			    UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.SystemUpdate.toString() + " failed");
			    // On missing data the widgets keep their previous values and only an error trace
			    // is written.
			    return;
			}
			// Reached only after a successful read, so data is not null from this path.
			setSystemUpdate(data);
		}
	}
}
