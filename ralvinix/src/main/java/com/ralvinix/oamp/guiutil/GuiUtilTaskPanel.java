/*
 * Abstract side panel for managers, with a header bar holding a caption at the top and, below it,
 * up to 15 link buttons stacked at fixed 30-pixel steps. Subclasses create the buttons through the
 * protected createTaskButton helpers. Every helper goes through the private createTaskButton,
 * which places the button and counts it; once the limit is reached it logs an error and returns
 * null. The helpers then skip their extra settings and pass the null on. This code records the
 * buttons but does not add them to the panel.
 */
package com.ralvinix.oamp.guiutil;

import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixHeaderBar;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixLinkButton;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;

import java.awt.Dimension;

import javax.swing.ImageIcon;

/**
 * common part of task panel for managers<br>
 * <br>
 */
public abstract class GuiUtilTaskPanel extends RalvinixPanel
{
    
    private static final long serialVersionUID = 1L;

    /**
     * layout constants
     */
    protected static final int maxButtonCnt = 15;
    protected static final int xPos        = 5;
    /**
     * The first button starts below the 32-pixel-high header bar.
     */
    protected static final int yStartPos   = 45;
    /**
     * Vertical step between buttons: button i sits at y = 45 + i*30, so the 15th, at index 14, is
     * at y 465.
     */
    protected static final int yDelta      = 30;
    protected static final int width       = 175;
    protected static final int height      = 20;
    
    
    /**
     * component variables
     */
    protected RalvinixHeaderBar headerBarTasks = null;
    protected RalvinixLabel labelTasks = null;

    
    /**
     * task button variables
     */
    private RalvinixLinkButton buttonArray[] = null;
    /**
     * Number of buttons created so far, which is also the index of the next free slot; it only
     * grows, so the limit holds for the whole lifetime of the panel.
     */
    private int buttonIdx = 0;

    
    
    /*****************************************************************************/
    /**
     * Constructors
     */
    public GuiUtilTaskPanel()
    {
        super();
        // A null caption selects the localized default title.
        initialize(null);
    }
    
    public GuiUtilTaskPanel(String caption)
    {
        super();
        initialize(caption);
    }
    
    
    /**
     * This method initializes the panel
     */
    private void initialize(String caption)
    {
        setLayout(null);
        setSize(new Dimension(185, 250));
        setPreferredSize(new Dimension(185, 0));
        add(getHeaderBarTasks(caption), null);
        
        // Fixed slots for up to maxButtonCnt buttons, which createTaskButton fills in order.
        buttonArray = new RalvinixLinkButton[maxButtonCnt];
    }
    
    
    
/*****************************************************************************/
    
    /**
     * creation of the different components
     */
    
    protected RalvinixHeaderBar getHeaderBarTasks(String caption)
    {
        // The header is built only once; a caption passed on later calls is ignored because the
        // header bar already exists.
        if (headerBarTasks == null)
        {
            labelTasks = new RalvinixLabel();
            
            if (caption != null)
            {
                labelTasks.setText(" " + caption);
            }
            else
            {
                labelTasks.setText(" " + UtilLocale.getString("TXT_TASKS_20"));
            }
            
            labelTasks.setFont(RalvinixCommon.RalvinixFontHeader);
            
            headerBarTasks = new RalvinixHeaderBar(false);
            headerBarTasks.setBounds(0, 0, 185, 32);
            headerBarTasks.add(labelTasks);
            
        }
        return headerBarTasks;
    }
    
    

    private RalvinixLinkButton createTaskButton(String text)
    {
        RalvinixLinkButton button = null;
        
        // Past the limit no button is created and null is returned, so every caller has to check
        // for null.
        if (buttonIdx < maxButtonCnt)
        {
            button = new RalvinixLinkButton();
        
            // set the button position and size
            button.setBounds(xPos, yStartPos + buttonIdx*yDelta, width, height);
            
            // set the text for the button
            button.setText(text);
            
            // The array only records the button; this method does not add it to the panel.
            buttonArray[buttonIdx] = button;
            buttonIdx++;
        }
        else
        {
            // indicate an internal error
            UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, 
                            "Creation request for button in task panel exceeds allowed number of buttons");
        }
        
        return button;
    }
    
    
    
    
    /**
     * Sets the enabled state of the new button from the flag, and returns null unchanged when the
     * limit has been reached.
     */
    protected RalvinixLinkButton createTaskButton(String text, boolean en)
    {
        RalvinixLinkButton button = createTaskButton(text);
        
        if (button != null)
        {
            button.setEnabled(en);
        }
        
        return button;
    }
    
    
    /**
     * Returns the button in the state its constructor gives it, without calling setEnabled.
     */
    protected RalvinixLinkButton createTaskButtonEnabled(String text)
    {
        return createTaskButton(text);
    }
        
       
    protected RalvinixLinkButton createTaskButtonEnabled(String text, String tooltipText)
    {
        RalvinixLinkButton button = createTaskButton(text);
        
        if (button != null)
        {
            // set the tool tip text
            button.setToolTipText(tooltipText);
        }
        
        return button;
    }
    
    
    
    protected RalvinixLinkButton createTaskButtonEnabled(String text, ImageIcon icon)
    {
        RalvinixLinkButton button = createTaskButton(text);
        
        if (button != null)
        {
            button.setIcon(icon);
        }
        
        return button;
    }
        
     
    protected RalvinixLinkButton createTaskButtonEnabled(String text, String tooltipText, ImageIcon icon)
    {
        RalvinixLinkButton button = createTaskButton(text);
        
        if (button != null)
        {
            // set the tool tip text
            button.setToolTipText(tooltipText);
            
            button.setIcon(icon);
        }
        
        return button;
    }
    
    
    /**
     * The disabled variants differ from the enabled ones only by calling setEnabled(false) before
     * the optional tool tip and icon are set.
     */
    protected RalvinixLinkButton createTaskButtonDisabled(String text)
    {
        // set the button properties
        RalvinixLinkButton button = createTaskButton(text);
        
        if (button != null)
        {
            button.setEnabled(false);
        }
        
        return button;
    }
    
        
    protected RalvinixLinkButton createTaskButtonDisabled(String text, String tooltipText)
    {
        // set the button properties
        RalvinixLinkButton button = createTaskButton(text);
        
        if (button != null)
        {
            button.setEnabled(false);
            
            // set the tool tip text
            button.setToolTipText(tooltipText);
        }
        
        return button;
    }
    
    
    protected RalvinixLinkButton createTaskButtonDisabled(String text, ImageIcon icon)
    {
        RalvinixLinkButton button = createTaskButton(text);
        
        if (button != null)
        {
            button.setEnabled(false);
            button.setIcon(icon);
        }
        
        return button;
    }
        
    
    protected RalvinixLinkButton createTaskButtonDisabled(String text, String tooltipText, ImageIcon icon)
    {
        RalvinixLinkButton button = createTaskButton(text);
        
        if (button != null)
        {
            button.setEnabled(false);
            
            // set the tool tip text
            button.setToolTipText(tooltipText);
            
            button.setIcon(icon);
        }
        
        return button;
    }
    
    
    

}
