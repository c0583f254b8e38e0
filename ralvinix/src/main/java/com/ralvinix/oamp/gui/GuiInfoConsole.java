package com.ralvinix.oamp.gui;

import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixHeaderBar;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.style.RalvinixTextPane;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

/**
 * UI component showing generic information messages such as software status or user help messages.
 */
public class GuiInfoConsole extends RalvinixPanel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Static so the static show* methods can reach it. A GuiInfoConsole must be constructed before
	 * any show* call, or textPane is still null.
	 */
	private static RalvinixTextPane textPane = null;
	private RalvinixScrollPane scrollPane = null;
	private RalvinixHeaderBar headerBar = null;
	private RalvinixLabel labelInfoConsole = null;

	private enum MessageTypeEnum
	{
		InfoMessage, 
		WarningMessage, 
		ErrorMessage
	};

	public GuiInfoConsole()
	{
		setLayout(new BorderLayout());
		add(getHeaderBar(), BorderLayout.NORTH);
		add(getScrollPane(), BorderLayout.CENTER);
	}

	private RalvinixTextPane getTextPane()
	{
		if(textPane == null)
		{
			textPane = new RalvinixTextPane();
			textPane.setEditable(false);
			textPane.setFont(RalvinixCommon.RalvinixFontInfoConsole);
		}
		return textPane;
	}

	private JScrollPane getScrollPane()
	{
		if(scrollPane == null)
		{
			scrollPane = new RalvinixScrollPane(getTextPane());
			scrollPane.setBorder(new EmptyBorder(0,0,0,0));
		}
		return scrollPane;
	}

	private RalvinixHeaderBar getHeaderBar()
	{
		if(headerBar == null)
		{
			labelInfoConsole = new RalvinixLabel();
			labelInfoConsole.setText(" " + UtilLocale.getString("TXT_INFO_CONSOLE"));
			labelInfoConsole.setFont(RalvinixCommon.RalvinixFontHeader);
			labelInfoConsole.setForeground(RalvinixCommon.RalvinixColorMenuFg);

			headerBar = new RalvinixHeaderBar();
			headerBar.setPreferredSize(new Dimension(0, 30));
			headerBar.add(labelInfoConsole);
		}
		return headerBar;
	}

	/**
	 * Show an information message in the information console.
	 * 
	 * \param msgText: The message text to show.
	 */
	public static void showInfo(String msgText)
	{
		showMessage(MessageTypeEnum.InfoMessage, msgText);
	}

	/**
	 * Show a warning message in the information console.
	 * 
	 * \param msgText: The message text to show.
	 */
	public static void showWarning(String msgText)
	{
		showMessage(MessageTypeEnum.WarningMessage, msgText);
	}

	/**
	 * Show an error message in the information console.
	 * 
	 * \param msgText: The message text to show.
	 */
	public static void showError(String msgText)
	{
		showMessage(MessageTypeEnum.ErrorMessage, msgText);
	}

	/**
	 * Show a message in the information console.
	 * 
	 * \param msgType: The type of message to show.
	 * \param msgText: The message text to show.
	 */
	private static void showMessage(MessageTypeEnum msgType, String msgText)
	{
		SimpleDateFormat dateFormat;

		// Timestamp with millisecond precision, for example 2000/01/31 13:05:09.042.
		dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
		Date currentDate = new Date();
		int numCharsToRemove;

		// Insert icon at the end of the text pane.
		ImageIcon icon = null;
		switch(msgType)
		{
		case WarningMessage:
			icon = GuiUtilIcon.getIconWarning(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium);
			break;
		case ErrorMessage:
			icon = GuiUtilIcon.getIconError(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium);
			break;
		case InfoMessage:
		default:
			icon = GuiUtilIcon.getIconInfo(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium);
		}
		// insertIcon inserts at the caret. Line 573 keeps the caret at the end, so each icon
		// precedes its own message line.
		textPane.insertIcon(icon);
		textPane.updateUI();

		// Fill info console with the message.
		String line = " " + dateFormat.format(currentDate) + " " + msgText + "\n";
		StyledDocument doc = textPane.getStyledDocument();

		try
		{
			doc.insertString(doc.getLength(), line, null);
			textPane.setCaretPosition(doc.getLength());
		}
		catch(BadLocationException e)
		{
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, GuiSpyConsole.class, "Inserting text in info console failed");
			return;
		}

		// If the information console contains too many characters:
		// Remove oldest characters until the character count is again in the limit.
		final int maxNumCharacters = 10000;
		final int maxNumCharsRemovalPeek = 500;
		// Trimming starts only once the text is at least 500 chars over the limit, so it does not
		// run on every message.
		numCharsToRemove = doc.getLength() - maxNumCharacters;
		if(numCharsToRemove >= maxNumCharsRemovalPeek)
		{
			try
			{
				String test = textPane.getText(numCharsToRemove, doc.getLength() - numCharsToRemove);
				// The cut is extended to just past the next newline so only whole lines are
				// removed. Example: length 10620 gives 620 to remove; if the first "\n" is 40
				// chars further on, 661 are removed. With no newline, indexOf returns -1 and
				// exactly 620 go.
				numCharsToRemove += test.indexOf("\n") + 1;
				doc.remove(0, numCharsToRemove);
			}
			catch(BadLocationException e)
			{
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, GuiSpyConsole.class, "Removing text from info console failed");
			}
		}
	}
}
