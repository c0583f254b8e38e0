/*
 * Builds a 55-pixel-high, null-layout bar with OK and Cancel buttons. It can also hold Update and
 * Restart buttons, an info label, or one caller-named optional button. Each constructor first runs
 * initialize, which computes x positions and creates and adds the buttons, then wraps OK and
 * Cancel in a GuiUtilChangeHandler, optionally tied to a tabbed pane. OK and Cancel start
 * disabled; the handler's activate and deactivate switch them on and off.
 */
package com.ralvinix.oamp.guiutil;

import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;

import java.awt.Component;
import java.awt.Dimension;

public class GuiUtilButtonBar extends RalvinixPanel
{

	private static final long serialVersionUID = 1L;

	public  RalvinixButton buttonOK = null;
	public  RalvinixButton buttonCancel = null;
	public  RalvinixButton buttonUpdate = null;
	public  RalvinixButton buttonRestart = null;
	public  RalvinixButton buttonOptional = null;
	private String buttonOptionalText = null;
	public  RalvinixLabel labelInfo = null;
	public  GuiUtilChangeHandler utilChangeHandler = null;

	private int xPosButtonOK = 0;
	private	int xPosButtonCancel = 0;
	private	int xPosButtonUpdate = 0;
	/**
	 * Shared slot for Restart and the optional button; no constructor asks for both, since the
	 * optional constructor passes false for Update/Restart.
	 */
	private	int xPosbuttonRestartOptional = 0;
	private int buttonSpace = 0;
	private int infoPositionX = 400;
	private GuiUtilTabbedPane tabbedPane = null;

	//*******************************************************************
	// Constructor without tabbed pane change forwarding
	public GuiUtilButtonBar(int barWidth)
	{
		initialize(barWidth, false, false, false);
		// Must follow initialize: the handler receives the button references, which are still null
		// until initialize creates them.
		utilChangeHandler = new GuiUtilChangeHandler(buttonOK, buttonCancel);
	}

	//*******************************************************************
	// Constructor with Change Activation Information forwarding
	public GuiUtilButtonBar(int barWidth, GuiUtilTabbedPane _tabbedPane)
	{
		initialize(barWidth, false, false, false);
		tabbedPane = _tabbedPane;
		utilChangeHandler = new GuiUtilChangeHandler(buttonOK, buttonCancel, tabbedPane);
	}

	//*******************************************************************
	// Constructor with Change Activation Information forwarding
	public GuiUtilButtonBar(int barWidth, GuiUtilTabbedPane _tabbedPane, boolean buttonsUpdateRestart, boolean withInfo)
	{
		initialize(barWidth, buttonsUpdateRestart, withInfo, false);
		tabbedPane = _tabbedPane;
		utilChangeHandler = new GuiUtilChangeHandler(buttonOK, buttonCancel, tabbedPane);
	}

	//*******************************************************************
	// Constructor with optional button and with Change Activation Information forwarding
	public GuiUtilButtonBar(int barWidth, GuiUtilTabbedPane _tabbedPane, String optionalButton)
	{
		if(optionalButton != null)
		{
			// Stored before initialize because getButtonOptional, called from there, reads this
			// text; a null text gives a bar without the optional button.
			buttonOptionalText = optionalButton;
			initialize(barWidth, false, false, true);
		}
		else initialize(barWidth, false, false, false);

		tabbedPane = _tabbedPane;
		utilChangeHandler = new GuiUtilChangeHandler(buttonOK, buttonCancel, tabbedPane);
	}

	//*******************************************************************
	// Constructor with optional button, without a tabbed pane
	public GuiUtilButtonBar(int barWidth, String optionalButton)
	{
		// Passes a null tabbed pane; GuiUtilChangeHandler checks for null before touching it, so
		// the bar works without one.
		this(barWidth, null, optionalButton);
	}

	//*******************************************************************
	// initialize component structure
	private void initialize(int barWidth, boolean buttonsUpdateRestart, boolean withInfo, boolean withOptional)
	{
		setLayout(null);
		setPreferredSize(new Dimension(barWidth, 55));
		setMaximumSize(new Dimension(barWidth, 55));
		setAlignmentX(Component.LEFT_ALIGNMENT);

		// Any extra element switches to a left-aligned row with 55-pixel gaps: OK at 55, Cancel at
		// 200, Update at 345, Restart or optional at 490, regardless of barWidth.
		if((buttonsUpdateRestart) || (withInfo) || (withOptional))
		{

			buttonSpace = 55;
			xPosButtonOK = buttonSpace;
			xPosButtonCancel = xPosButtonOK + 90 + buttonSpace;
			xPosButtonUpdate = xPosButtonCancel + 90 + buttonSpace;
			xPosbuttonRestartOptional = xPosButtonUpdate + 90 + buttonSpace;

		}
		else
		{
			// With only two buttons the pair is centred; for barWidth 440: OK at (440 - 180 - 70)
			// / 2 = 95, Cancel at 95 + 90 + 70 = 255, ending at 345 and leaving 95 pixels on each
			// side.
			buttonSpace = 70;
			xPosButtonOK = (barWidth - 2 * 90 - buttonSpace)/2;
			xPosButtonCancel = xPosButtonOK + 90 + buttonSpace;
		}

		// Getters read the x positions computed above, so they must be called after the position
		// branch.
		add(getButtonOK());
		add(getButtonCancel());

		if(buttonsUpdateRestart)
		{
			add(getButtonUpdate());
			add(getButtonRestart());
		}

		if(withOptional) add(getButtonOptional());
		if(withInfo) add(getLabelInfo());

	}

	private RalvinixButton getButtonOK()
	{
		if (buttonOK == null)
		{
			buttonOK = GuiUtilButton.ButtonOK(xPosButtonOK, 15);
			// Starts disabled; GuiUtilChangeHandler.activate enables it once a change is reported.
			buttonOK.setEnabled(false);
		}
		return buttonOK;
	}

	private RalvinixButton getButtonCancel()
	{
		if (buttonCancel == null)
		{
			buttonCancel = GuiUtilButton.ButtonCancel(xPosButtonCancel, 15);
			buttonCancel.setEnabled(false);
		}
		return buttonCancel;
	}

	private RalvinixButton getButtonUpdate()
	{
		if (buttonUpdate == null)
		{
			buttonUpdate = GuiUtilButton.ButtonOptional(xPosButtonUpdate, 15, UtilLocale.getString("TXT_UPDATE"));
			buttonUpdate.setToolTipText(UtilLocale.getString("TXT_REQUEST_IMMEDIATE_RFP_SOFTWARE_AND_CONFIG_FILE_UPDATE"));
		}
		return buttonUpdate;
	}

	private RalvinixButton getButtonRestart()
	{
		if (buttonRestart == null)
		{
			buttonRestart = GuiUtilButton.ButtonOptional(xPosbuttonRestartOptional, 15, UtilLocale.getString("TXT_RESTART"));
			buttonRestart.setToolTipText(UtilLocale.getString("TXT_REQUEST_OMM_RESTART"));
		}
		return buttonRestart;
	}

	private RalvinixLabel getLabelInfo()
	{
		if (labelInfo == null)
		{
			labelInfo = new RalvinixLabel();
			// Placed at the fixed x = 400 with the info icon, whatever width the bar has.
			labelInfo.setBounds(infoPositionX, 10, 280, 47);
			labelInfo.setTextHtml(UtilLocale.getString("TXT_INFO_OMM_RESET_CHANGE_SETTINGS"));
			labelInfo.setIcon(GuiUtilIcon.getIconInfo(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
		}
		return labelInfo;
	}

	private RalvinixButton getButtonOptional()
	{
		if (buttonOptional == null)
		{
			buttonOptional = GuiUtilButton.ButtonOptional(xPosbuttonRestartOptional, 15, buttonOptionalText);
		}
		return buttonOptional;
	}
}
