/*
 * Places a GuiUtilTextField at a fixed position, with its width taken from the given size type and
 * a fixed height of 18.
 */
package com.ralvinix.oamp.guiutil;

import com.ralvinix.style.RalvinixCommon;

public class GuiUtilTextFieldFS extends GuiUtilTextField
{
	private static final long serialVersionUID = 1L;
	
	public GuiUtilTextFieldFS(int x_pos, int y_pos, RalvinixCommon.TextFieldSizeType textFieldSize)
	{
		super();

		super.setBounds(x_pos, y_pos, textFieldSize.width, 18);
	}
	
	public GuiUtilTextFieldFS(int x_pos, int y_pos, RalvinixCommon.TextFieldSizeType textFieldSize, GuiUtilChangeHandler uc)
	{
		super(uc);

		super.setBounds(x_pos, y_pos, textFieldSize.width, 18);
	}
}
