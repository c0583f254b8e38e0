/*
 * Tristate check box that, given a non-null change handler, registers itself as its own action
 * listener and calls the handler's activate on every action event; without a handler it adds no
 * listener.
 */
package com.ralvinix.oamp.guiutil;

import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixTristateCheckbox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class GuiUtilTristateCheckBox extends RalvinixTristateCheckbox implements ActionListener
{
	private static final long serialVersionUID = 1L;
	private GuiUtilChangeHandler utilChangeAction = null;

	public GuiUtilTristateCheckBox()
	{
		super();
	}
	
	public GuiUtilTristateCheckBox(GuiUtilChangeHandler uc)
	{
		super();
		
		if (uc != null)
		{
			utilChangeAction = uc;
			addActionListener(this);
		}
	}

	/**
	 * Check box of the default size at posX, posY (for panels without layout).
	 */
	public GuiUtilTristateCheckBox(GuiUtilChangeHandler uc, int posX, int posY)
	{
		this(uc);
		// The this(uc) call installs the listener first; the size comes from the default check box
		// dimensions in RalvinixCommon.
		setBounds(posX, posY, RalvinixCommon.RalvinixCheckBoxDefSizeX, RalvinixCommon.RalvinixCheckBoxDefSizeY);
	}

	public void actionPerformed(ActionEvent a)
	{
		if (utilChangeAction != null)
		{
			utilChangeAction.activate();
		}
	}
}
