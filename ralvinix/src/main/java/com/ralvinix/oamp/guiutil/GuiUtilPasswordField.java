package com.ralvinix.oamp.guiutil;

import com.ralvinix.style.RalvinixPasswordField;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

// #########################################################################
/**
 *  OAMP password field class containing a listener for validation
 */
public class GuiUtilPasswordField extends RalvinixPasswordField implements KeyListener
{
   // *****************************************************************************
   private static final long serialVersionUID = 1L;

   // *****************************************************************************
   private GuiUtilChangeHandler utilChangeAction = null;
   /**
    * This flag is only tracked when a change handler was supplied.
    */
   private boolean              changed          = false;

   // *****************************************************************************
   /**
    * Default constructor
    */
   public GuiUtilPasswordField()
   {
      super();
   }

   // *****************************************************************************
   /**
    * Constructor called by an activated (real) change handler
    * 
    * @param changeAction change handler, triggered on modification of the field
    */
   public GuiUtilPasswordField(GuiUtilChangeHandler changeAction)
   {
      super();
      if(null != changeAction)
      {
         this.utilChangeAction = changeAction;
         // The key listener is registered only with a handler. Without one, keyTyped never runs
         // and changed stays false.
         addKeyListener(this);
      }
   }

   // *****************************************************************************
   /**
    * Overloaded set-method
    */
   @Override
   public void setText(String t)
   {
      super.setText(t);
      
      if(null != this.utilChangeAction)
      {
         // Setting text from code resets the flag, so loading a value does not count as a user
         // edit.
         this.changed = false;
      }
   }

   // *****************************************************************************
   /**
    * Getter method
    * 
    * @return field has been changed
    */
   public boolean isChanged()
   {
      if(null != this.utilChangeAction)
      {
         return this.changed;
      }

      // A field without a handler always reports unchanged.
      return false;
   }

   // *****************************************************************************
   /**
    * List methods of KeyListener interface
    */

   @Override
   public void keyPressed(KeyEvent event)
   {
      // not implemented
   }

   @Override
   public void keyReleased(KeyEvent event)
   {
      // not implemented
   }

   @Override
   public void keyTyped(KeyEvent event)
   {
      // Enter is excluded so that submitting does not mark the field dirty. Every other typed key
      // activates the handler, not only the first one.
      if((event.getKeyChar() != '\n') && (null != this.utilChangeAction))
      {
         this.utilChangeAction.activate();
         this.changed = true;
      }
   }
}
