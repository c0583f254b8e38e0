/*
 * Static factory methods that each return a new 90 by 25 pixel button at the given position. The
 * OK, Cancel and Exit variants take their labels from UtilLocale, and ButtonOptional uses the
 * caller's text. All of them go through ButtonGeneral, so a size change there applies to every
 * button.
 */
package com.ralvinix.oamp.guiutil;

import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.style.RalvinixButton;

public class GuiUtilButton
{
    public static RalvinixButton ButtonOK(int xpos, int ypos)
    {
    	return ButtonGeneral(xpos, ypos, UtilLocale.getString("TXT_OK"));
    }


    public static RalvinixButton ButtonCancel(int xpos, int ypos)
    {
    	return ButtonGeneral(xpos, ypos, UtilLocale.getString("TXT_CANCEL"));
    }

    public static RalvinixButton ButtonExit(int xpos, int ypos)
    {
    	return ButtonGeneral(xpos, ypos, UtilLocale.getString("TXT_EXIT"));
    }

    public static RalvinixButton ButtonOptional(int xpos, int ypos, String text)
    {
    	return ButtonGeneral(xpos, ypos, text);
    }

    private static RalvinixButton ButtonGeneral(int xpos, int ypos, String text)
    {
        RalvinixButton button = new RalvinixButton();
        button.setBounds(xpos, ypos, 90, 25);
        button.setText(text);

		return button;
    }

}
