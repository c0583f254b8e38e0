/*
 * Right-aligned text fields 25 wide and 18 high for entering hours and minutes. The variants are
 * inner non-static classes, so creating one needs an enclosing GuiUtilTextFieldTime instance. Each
 * variant sets a localized tooltip.
 */
package com.ralvinix.oamp.guiutil;

import com.ralvinix.oamp.util.UtilLocale;

import javax.swing.JTextField;

public class GuiUtilTextFieldTime extends GuiUtilTextField
{
	private static final long serialVersionUID = 1L;

	public GuiUtilTextFieldTime()
	{
		super();
	}
	
	private GuiUtilTextFieldTime(int x_pos, int y_pos, GuiUtilChangeHandler uc)
	{
		super(uc);

		setBounds(x_pos, y_pos, 25, 18);
		setHorizontalAlignment(JTextField.RIGHT);
	}

	public class GuiUtilTextFieldHour extends GuiUtilTextFieldTime
	{
		private static final long serialVersionUID = 1L;

		public GuiUtilTextFieldHour(int x_pos, int y_pos)
		{
			// With a null handler the base class installs no key listener, and the field is made
			// read-only.
			super(x_pos, y_pos, null);
			setToolTipText(UtilLocale.getString("TXT_HOUR_HELP"));
			setEditable(false);
		}

		public GuiUtilTextFieldHour(int x_pos, int y_pos, GuiUtilChangeHandler uc)
		{
			super(x_pos, y_pos, uc);
			setToolTipText(UtilLocale.getString("TXT_HOUR_HELP"));
		}

		public void setVal(int val)
		{
			// Pads to two digits, so 7 becomes "07"; 123 keeps all three digits, and -5 stays
			// "-5".
			setText(String.format("%02d", val));
		}
	}

	public class GuiUtilTextFieldMinute extends GuiUtilTextFieldTime
	{
		private static final long serialVersionUID = 1L;

		public GuiUtilTextFieldMinute(int x_pos, int y_pos)
		{
			super(x_pos, y_pos, null);
			setToolTipText(UtilLocale.getString("TXT_MINUTE"));
			setEditable(false);
		}

		public GuiUtilTextFieldMinute(int x_pos, int y_pos, GuiUtilChangeHandler uc)
		{
			super(x_pos, y_pos, uc);
			setToolTipText(UtilLocale.getString("TXT_MINUTE"));
		}

		public void setVal(int val)
		{
			setText(String.format("%02d", val));
		}
	}
}
