package com.ralvinix.oamp.guiutil;

import com.ralvinix.style.RalvinixCommon;

// #########################################################################
/**
 *  Password field class with fixed size
 */
public class GuiUtilPasswordFieldFS extends GuiUtilPasswordField
{
   // *****************************************************************************
   private static final long serialVersionUID = 1L;
   
   // *****************************************************************************
   /**
    * Constructor without listener
    * @param x x position of text field
    * @param y y position of text field
    * @param sizeType enumerated value describing the size of the field
    */
   public GuiUtilPasswordFieldFS(int x, int y, RalvinixCommon.TextFieldSizeType sizeType)
   {
      super();
      
      // The height is fixed at 18 px, and only the width comes from the size type.
      super.setBounds(x, y, sizeType.width, 18);
   }

   // *****************************************************************************
   /**
    * Constructor with listener
    * @param x x position of text field
    * @param y y position of text field
    * @param sizeType enumerated value describing the size of the field
    * @param changeAction supplied change action, triggered on modification of text field
    */
   public GuiUtilPasswordFieldFS(int x, int y, RalvinixCommon.TextFieldSizeType sizeType, GuiUtilChangeHandler changeAction)
   {
      // A null changeAction gives the same result as the constructor without a listener: no key
      // listener and never changed.
      super(changeAction);
      
      super.setBounds(x, y, sizeType.width, 18);
   }
   
}
