package com.ralvinix.oamp.guiutil;

import com.ralvinix.style.RalvinixTabbedPane;

// #########################################################################
/**
 * Extension of Ralvinix control to prevent shift to new tab if current tab has been changed
 *
 */
public class GuiUtilTabbedPane extends RalvinixTabbedPane
{
   // *****************************************************************************
   private static final long serialVersionUID = 1L;

   // *****************************************************************************
   /** validity of current settings */
   private boolean changed = false;
   
   // *****************************************************************************
   /**
    * Empty constructor
    */
   public GuiUtilTabbedPane()
   {
   }

   // *****************************************************************************
   /**
    * Overloaded method of JTabbedPane to prevent setting the selected index if part of a non valid panel
    * @param index taboption to set
    */
   @Override
   public void setSelectedIndex(int index)
   {
      // getSelectedIndex returns -1 while no tab is selected.
      int curIndexValue = getSelectedIndex();
      
      // Out-of-range indices, including -1, are ignored silently, so the selection cannot be
      // cleared through this method.
      if (index >= 0 && index < this.getTabCount())
      {
         if (curIndexValue == -1)
         {
             // The first selection is always allowed, even while the changed flag is set.
             super.setSelectedIndex(index);
         }
         // only test if tab option has been changed
         else if(curIndexValue != index)
         {
            // if information not changed continue
            if (!this.changed)
            {
                // Switching does not reset changed. The owner must clear it with
                // setCurrentTabChanged. Reselecting the current index does nothing.
                super.setSelectedIndex(index);
            }
            else
            {
               // inform about change
               showChangeDialog();
            }
         }
      }
   }
   
   // *****************************************************************************
   /**
    * Setting of changed status
    * @param newChanged change status of current control
    */
   public void setCurrentTabChanged(boolean newChanged)
   {
      // While this is true, every attempt to switch to another tab is refused and calls
      // showChangeDialog instead.
      this.changed = newChanged;
   }
   
   // *****************************************************************************
   /**
    * Handling of error dialog
    */
   public void showChangeDialog()
   {
      // Place your code in here in case of inconsistency
   }
   
}
