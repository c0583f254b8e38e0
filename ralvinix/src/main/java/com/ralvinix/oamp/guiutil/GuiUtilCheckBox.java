/*
 * Builds a check box that, when given a GuiUtilChangeHandler, registers itself as its own action
 * listener and calls the handler's activate on each action event, enabling the dialog's OK and
 * Cancel buttons. Without a handler no listener is added and the box behaves as a plain check box.
 */
package com.ralvinix.oamp.guiutil;

import com.ralvinix.style.RalvinixCheckBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class GuiUtilCheckBox extends RalvinixCheckBox implements ActionListener
{
	private static final long serialVersionUID = 1L;
	private GuiUtilChangeHandler utilChangeAction = null;

	/**************************************************************/
	// constructor, registers change activation if a handler is given
	/**************************************************************/
	public GuiUtilCheckBox(GuiUtilChangeHandler _utilChangeAction)
	{
		super();
		// With no handler the listener is never added, so clicks on this box do not activate any
		// change handling.
		if(_utilChangeAction != null)
		{
			utilChangeAction = _utilChangeAction;
			addActionListener(this);
		}
	}
	/**************************************************************/
	// constructor with position, registers change activation if a handler is given
	/**************************************************************/
	public GuiUtilCheckBox(GuiUtilChangeHandler _utilChangeAction, int posX, int posY)
	{
		super(posX, posY);
		if(_utilChangeAction != null)
		{
			utilChangeAction = _utilChangeAction;
			addActionListener(this);
		}
	}
	//**************************************************************/
	//* action function to activate Change button
	//**************************************************************/
	@Override
	public void actionPerformed(ActionEvent event)
	{
		// Action events come from user clicks or doClick; a programmatic setSelected does not fire
		// them, so loading initial values this way does not mark the form as changed.
		if(utilChangeAction != null) utilChangeAction.activate();
	}
}
