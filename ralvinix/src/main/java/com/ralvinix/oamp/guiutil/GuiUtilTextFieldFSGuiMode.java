/*
 * Once allowEdit is false, every later setEditable call is ignored and the field cannot be made
 * editable again; with allowEdit true, calls pass straight through.
 */
package com.ralvinix.oamp.guiutil;

import com.ralvinix.style.RalvinixCommon;

// Text field that stays read-only when created without edit permission.
public class GuiUtilTextFieldFSGuiMode extends GuiUtilTextFieldFS
{
	private static final long serialVersionUID = 1L;
	private boolean allowEdit;

	public GuiUtilTextFieldFSGuiMode(int x_pos, int y_pos, RalvinixCommon.TextFieldSizeType textFieldSize,
			GuiUtilChangeHandler uc, boolean sallowEdit)
	{
		super(x_pos, y_pos, textFieldSize, uc);

		allowEdit = sallowEdit;
		if (allowEdit == false)
		{
			// Calls super directly, because this class's own override would drop the call while
			// allowEdit is false.
			super.setEditable(false);
		}
	}

	public void setEditable(boolean b)
	{
		if (allowEdit == true)
		{
			super.setEditable(b);
		}
	}
}
