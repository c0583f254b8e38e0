/*
 * Switches the direct children of a panel to a read-only state by their Ralvinix component type:
 * text and password fields become non-editable, while combo boxes, check boxes, sliders and radio
 * buttons are disabled. Labels and buttons are left as they are. Only the panel's own children are
 * visited, so a nested container falls into the unknown branch and is logged rather than walked.
 */
package com.ralvinix.oamp.util;

import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCheckBox;
import com.ralvinix.style.RalvinixComboBox;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPasswordField;
import com.ralvinix.style.RalvinixRadioButton;
import com.ralvinix.style.RalvinixSlider;
import com.ralvinix.style.RalvinixTextField;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.Component;

import javax.swing.JPanel;

public class UtilSetPanelEditable
{
    public static void setDisabled(JPanel panel)
    {                      
        for(int i = 0; i < panel.getComponentCount(); i++)
        {
            Component c = panel.getComponent(i);
            // Labels and buttons are skipped on purpose, so buttons stay usable on a read-only
            // panel.
            if(c instanceof RalvinixLabel)
                continue;
            else if(c instanceof RalvinixButton)
                continue;
            else if(c instanceof RalvinixTextField)
            {
                ((RalvinixTextField) c).setEditable(false);
            }
            else if(c instanceof RalvinixComboBox)
            {
                // An editable combo box is first taken out of edit mode and then disabled, so
                // neither typing nor selecting is possible.
                if(((RalvinixComboBox) c).isEditable())
                    ((RalvinixComboBox) c).setEditable(false);
                ((RalvinixComboBox) c).setEnabled(false);
            }
            else if(c instanceof RalvinixCheckBox)
            {
                ((RalvinixCheckBox) c).setEnabled(false);
            }
            else if(c instanceof RalvinixPasswordField)
            {
                ((RalvinixPasswordField) c).setEditable(false);
            }
            else if(c instanceof RalvinixSlider)
            {
                ((RalvinixSlider) c).setEnabled(false);
            }
            else if(c instanceof RalvinixRadioButton)
            {
                ((RalvinixRadioButton) c).setEnabled(false);
            }
            else
            {
               // Any other component type is left unchanged and only logged with its toString.
               UtilSpy.spyError(SpyIdEnum.GEN_INFO, UtilSetPanelEditable.class,  String.format("component unknown '%s'", c));
            }
        }
    }
}
