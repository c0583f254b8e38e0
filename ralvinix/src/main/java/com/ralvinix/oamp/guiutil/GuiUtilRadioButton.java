package com.ralvinix.oamp.guiutil;

import com.ralvinix.style.RalvinixRadioButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;

// #########################################################################
/**
 *  OAMP radio button class containing a listener for validation
 */
public class GuiUtilRadioButton extends RalvinixRadioButton implements ActionListener
{
   // *****************************************************************************
   private static final long serialVersionUID = 1L;

   // *****************************************************************************
   private GuiUtilChangeHandler utilChangeAction = null;
   /**
    * Holds the last known selection, which actionPerformed compares against to detect a real
    * change.
    */
   private boolean              selected          = false;

   // *****************************************************************************
   /**
    * Default constructor
    */
   public GuiUtilRadioButton()
   {
      super();
   }

   // *****************************************************************************
   /**
    * Constructor called by an activated (real) change handler
    * 
    * @param changeAction change handler, triggered on change of the selection
    */
   public GuiUtilRadioButton(GuiUtilChangeHandler changeAction)
   {
      super();
      if(null != changeAction)
      {
         this.utilChangeAction = changeAction;
         addActionListener(this);
         // A group deselects the button through its model, past setSelected.
         addItemListener(e -> { if(e.getStateChange() == ItemEvent.DESELECTED) this.selected = false; });
      }
   }

   // *****************************************************************************
   /**
    * Overloaded setSelected method
    */
   @Override
   public void setSelected(boolean selStatus)
   {
      // set internal change to supplied value
      if(null != this.utilChangeAction)
      {
         // Stored only when a handler exists, because only the handler path reads it.
         this.selected = selStatus;
      }

      // Calling of the super method must be performed after setting internal status
      super.setSelected(selStatus);
   }
   
   // *****************************************************************************
   /**
    * Action method of ActionListener interface
    */
   @Override
   public void actionPerformed( ActionEvent event )
   {
      // call change action if valid
      if(null != this.utilChangeAction)
         // and change needed
         if (isSelected() != this.selected)
         {
            // call upper change handler
            this.utilChangeAction.activate();
            // The stored state is updated after activation. A click on an already selected radio
            // button fires an action without a state change, so it does not activate the handler.
            this.selected = isSelected();
         }
   }
}
