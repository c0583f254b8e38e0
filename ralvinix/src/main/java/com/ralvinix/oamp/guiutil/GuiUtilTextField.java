/*
 * Text field that, when given a change handler, keeps a baseline text and the latest keyed-in
 * text. On a key release that alters the content while the handler is not yet activated, it calls
 * the handler's activate. setText and getText both reset the baseline, and isChange compares the
 * baseline with the latest text or consumes a flag set by setChanged.
 */
package com.ralvinix.oamp.guiutil;

import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixTextField;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class GuiUtilTextField extends RalvinixTextField implements KeyListener
{
	private static final long serialVersionUID = 1L;
	private GuiUtilChangeHandler utilChangeHandler = null;
	private String currentText = "";
	private String initialText = "";
	private boolean changed = false;
	
	public GuiUtilTextField()
	{
		super();
	}
	
	public GuiUtilTextField(GuiUtilChangeHandler uc)
	{
		super();
		
		if (uc != null)
		{
			utilChangeHandler = uc;
			// The key listener is only registered when there is a handler, so without one
			// currentText keeps its initial empty value unless keyReleased is called directly.
			addKeyListener(this);
		}
	}

	public void setText(String text)
	{
		super.setText(text);
		
		if (utilChangeHandler != null)
		{
			currentText = text;
			initialText = text;
		}
	}
	
	public String getText()
	{
		if (utilChangeHandler != null)
		{
			currentText = super.getText();
			// Reading the text also makes it the new baseline, so a later isChange returns false
			// unless the text changes again or setChanged was called.
			initialText = currentText;
			
			return currentText;
		}
		else
		{
			return super.getText();
		}
	}

	public void setChanged()
	{
		if (utilChangeHandler != null)
		{
			changed = true;
		}
	}
	
	public boolean isSet()
	{
		if (currentText.length() > 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public boolean isChange()
	{
		if (utilChangeHandler != null)
		{
			if (changed)
			{
				// The flag is consumed: the first call after setChanged returns true, and the next
				// call compares the texts again.
				changed = false;
				
				return true;
			}
			
			return ! initialText.equals(currentText);
		}
		else
		{
			return false;
		}
	}
	
	public boolean isNotTristate()
	{
		return ! getText().equals(RalvinixCommon.RalvinixTriStateText);
	}
	
	public void keyPressed(KeyEvent k)
	{
	}

	public void keyReleased(KeyEvent k)
	{
		// Reads through super.getText so that the baseline is left untouched.
		String enteredText = super.getText();
		
		if (utilChangeHandler != null && utilChangeHandler.isActivated() == false)
		{
			if (enteredText != null)
			{
				// currentText is null only after setText(null); in that case any non-empty entry
				// counts as a change.
				if (currentText == null)
				{
					if (enteredText.length() > 0)
					{
						utilChangeHandler.activate();
					}
				}
				else if (currentText.equals(enteredText) == false)
				{
					utilChangeHandler.activate();
				}
			}
		}

		currentText = enteredText;
	}

	public void keyTyped(KeyEvent k)
	{
	}

}
