package com.ralvinix.oamp.guiutil;

import com.ralvinix.style.RalvinixPasswordField;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

// #########################################################################
/**
 *  OAMP password field for new passwords containing a listener for validation
 */
public class GuiUtilPasswordFieldNew extends RalvinixPasswordField implements KeyListener
{
   // *****************************************************************************
   private static final long serialVersionUID = 1L;

   // *****************************************************************************
   private GuiUtilChangeHandler utilChangeAction = null;
   private boolean              changed          = false;

   // *****************************************************************************
   /**
    * Default constructor
    */
   public GuiUtilPasswordFieldNew()
   {
      super();
   }

   // *****************************************************************************
   /**
    * Constructor called by an activated (real) change handler
    * 
    * @param changeAction change handler, triggered on modification of the field
    */
   public GuiUtilPasswordFieldNew(GuiUtilChangeHandler changeAction)
   {
      super();
      if(null != changeAction)
      {
         this.utilChangeAction = changeAction;
         addKeyListener(this);
      }
   }

   // *****************************************************************************
   /**
    * Resets the field to its unchanged state showing a placeholder text,
    * which is cleared on the first character key press.
    */
   public void setInitial()
   {
      this.changed = false;
      // The placeholder shows as masked characters. Because changed is false, the next non-Enter
      // character key press clears it.
      this.setText("dummy");
   }

   // *****************************************************************************
   /**
    * Getter method
    * 
    * @return field has been changed
    */
   public boolean isChanged()
   {
      return this.changed;
   }

   // *****************************************************************************
   /**
    * List methods of KeyListener interface
    */

   @Override
   public void keyPressed(KeyEvent event)
   {
      // keyPressed fires before the character is inserted (on keyTyped), so clearing the text here
      // keeps the typed character.
      char c = event.getKeyChar();

      if(null != this.utilChangeAction)
      {
         // Only the first key after setInitial clears the text and activates the handler. Later
         // keys do nothing here.
         if ((c != '\n') && (c != KeyEvent.CHAR_UNDEFINED) && (this.changed == false))
         {
            this.changed = true;
            // setText is not overridden in this class, so changed stays true after clearing.
            this.setText("");
            
            // call upper change handler
            this.utilChangeAction.activate();
         }
      }
   }

   @Override
   public void keyReleased(KeyEvent event)
   {
      // not implemented
   }
   
   @Override
   public void keyTyped(KeyEvent event)
   {
      // not implemented
   }
   

}
