package com.ralvinix.oamp.guiutil;

import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixHeaderBar;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixLinkButton;
import com.ralvinix.util.UtilSpy;

import java.awt.Dimension;

import javax.swing.ImageIcon;

//#############################################################################
/**
 * Base utility class for the task button area.<br>
 * Layout: header bar plus link buttons below
 */
public abstract class GuiUtilMainTaskPanel extends GuiUtilMainPanel
{
   //*****************************************************************************
   private static final long serialVersionUID = 1L;

   //*****************************************************************************
   // Layout parameters
   /** maximum of possible task buttons */
   protected static final int maxButtonCnt = 15;
   /** x start position of first button */
   protected static final int xPos = 5;
   /** y start position of first button */
   protected static final int yStartPos = 45;
   /** down offset of consecutive buttons */
   protected static final int yDelta  = 30;
   /** width of button */
   protected static final int width   = 175;
   /** height of button */
   protected static final int height  = 20;
   
   
   //*****************************************************************************
   // internal components
   /** header bar above */
   protected RalvinixHeaderBar headerBarTasks = null;
   /** label at the left upper side of the header bar */
   protected RalvinixLabel labelTasks = null;
 
   /** array of buttons on the button panel */
   private RalvinixLinkButton[] buttonArray = null;
   /** index of the next button to create */
   private int buttonIdx = 0;

   
   //*****************************************************************************
   /**
    * Default constructor
    */
   public GuiUtilMainTaskPanel()
   {
      // A null title makes the header fall back to the localized default text.
      initialize(null);
   }

   //*****************************************************************************
   /**
    * Contructor with explicitely set panel title
    * @param headerTitle panel title
    */
   public GuiUtilMainTaskPanel(String headerTitle)
   {
      initialize(headerTitle);
   }

   //*****************************************************************************
   /**
    * Initializer of whole class
    * @param headerTitle implicitely set header panel
    */
   private void initialize(String headerTitle)
   {
      // With a null layout every child needs explicit bounds. The header sits at 0,0 (185x32) and
      // the buttons start at y=45.
      this.setLayout( null );
      this.setSize(new Dimension(185, 250));
      // The preferred width of 185 matches the header bar and the button column (x=5 plus width
      // 175 ends at 180).
      this.setPreferredSize(new Dimension( 185, 0 ));
      // The header is added before any button exists, so the button array is the only other state
      // to set up.
      this.add( getHeaderBarTasks(headerTitle), null );
      
      // general button array
      buttonArray = new RalvinixLinkButton[maxButtonCnt];
   }

   //*****************************************************************************
   /**
    * Factory to create the common task headerline
    * @return	prepared header bar
    */
   protected RalvinixHeaderBar getHeaderBarTasks(String headerTitle)
   {
      // The bar is created only once. On later calls headerTitle is ignored and the existing bar
      // is returned.
      if ( null == this.headerBarTasks )
      {
         // main title label
         this.labelTasks = new RalvinixLabel();
         // The leading space keeps the label text off the left edge of the bar, for both the
         // explicit and the default title.
         if ( null != headerTitle )
            this.labelTasks.setText(" " + headerTitle);
         else
            this.labelTasks.setText( " " + UtilLocale.getString("TXT_TASKS_20") );
         this.labelTasks.setFont( RalvinixCommon.RalvinixFontHeader );
         
         // header bar object
         this.headerBarTasks = new RalvinixHeaderBar( false );
         // The bar is 32 px tall. The first button at yStartPos 45 leaves a 13 px gap below it.
         this.headerBarTasks.setBounds(0, 0, 185, 32 );
         this.headerBarTasks.add( this.labelTasks ); 
      }
      
      return this.headerBarTasks;
   }

   //*****************************************************************************
   /**
    * Container method to create a task line link button
    * @param taskString	button text
    * @return	created button object or null if representable buttons are exceeded
    */
   private RalvinixLinkButton createTaskButton(String taskString)
   {
      // only allowed number of buttons will be created
      if ( buttonIdx < maxButtonCnt )
      {
         RalvinixLinkButton newButton = new RalvinixLinkButton();
         // Button n is placed at y = 45 + 30*n. With height 20 this leaves 10 px between buttons.
         // The last slot, n=14, sits at y=465 and ends at 485.
         newButton.setBounds(xPos, yStartPos + yDelta * buttonIdx, width, height);
         newButton.setText(taskString);
         this.add( newButton, null );
         // The post-increment fills the slot and then advances. buttonIdx never decreases, so
         // slots are never reused.
         buttonArray[buttonIdx++] = newButton;
         return newButton;
      }
      
      // The 16th and every later request only logs and returns null. Every public factory passes
      // that null on, so callers must check for it.
      UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Creation request for button in task panel exceeds allowed number of buttons");
      return null;
   }
   
   //*****************************************************************************
   /**
    * Factory to create a task link button
    * @param taskString text for button
    * @param genEnabled enabled flag
    * @return created button object
    */
   protected RalvinixLinkButton createTaskButton(String taskString, boolean genEnabled)
   {
      // A null from a full panel is passed through without setting the enabled state.
      RalvinixLinkButton newButton = createTaskButton(taskString);
      if ( null != newButton ) newButton.setEnabled(genEnabled);
      return newButton;
   }

   //*****************************************************************************
   /**
    * Factory to create an enabled task link button
    * @param taskString text for button
    * @return created button object
    */
   protected RalvinixLinkButton createTaskButtonEnabled(String taskString)
   {
      // No enabled state is set here, so the button keeps the state a new RalvinixLinkButton starts
      // with.
      return createTaskButton(taskString);
   }

   //*****************************************************************************
   /**
    * Factory to create an enabled task link button with tooltip
    * @param taskString text for button
    * @param tooltipString tooltip of the button
    * @return created button object
    */
   protected RalvinixLinkButton createTaskButtonEnabled(String taskString, String tooltipString)
   {
      RalvinixLinkButton newButton = createTaskButton(taskString);
      if ( null != newButton ) newButton.setToolTipText(tooltipString);
      return newButton;
   }

   //*****************************************************************************
   /**
    * Factory to create an enabled task link button with icon
    * @param taskString	text for button
    * @param iconImage	icon of button
    * @return created button object
    */
   protected RalvinixLinkButton createTaskButtonEnabled(String taskString, ImageIcon iconImage)
   {
      RalvinixLinkButton newButton = createTaskButton(taskString);
      if ( null != newButton ) newButton.setIcon(iconImage);
      return newButton;
   }
   
   //*****************************************************************************
   /**
    * Factory to create an enabled task link button with icon and tooltip
    * @param taskString text for button
    * @param tooltipString	tooltip of the button
    * @param iconImage	icon of button
    * @return created button object
    */
   protected RalvinixLinkButton createTaskButtonEnabled(String taskString, String tooltipString, ImageIcon iconImage)
   {
      RalvinixLinkButton newButton = createTaskButton(taskString);
      if ( null != newButton )
      {
         newButton.setToolTipText(tooltipString);
         newButton.setIcon(iconImage);
      }
      return newButton;
   }
   
   //*****************************************************************************
   /**
    * Factory to create a disabled task link button
    * @param taskString text for button
    * @return created button object
    */
   protected RalvinixLinkButton createTaskButtonDisabled(String taskString)
   {
      RalvinixLinkButton newButton = createTaskButton(taskString);
      if ( null != newButton ) newButton.setEnabled(false);
      return newButton;
   }

   //*****************************************************************************
   /**
    * Factory to create a disabled task link button with tooltip
    * @param taskString text for button
    * @param tooltipString tooltip of the button
    * @return created button object
    */
   protected RalvinixLinkButton createTaskButtonDisabled(String taskString, String tooltipString)
   {
      RalvinixLinkButton newButton = createTaskButton(taskString);
      if ( null != newButton )
      {
         newButton.setEnabled(false);
         newButton.setToolTipText(tooltipString);
      }
      return newButton;
   }

   //*****************************************************************************
   /**
    * Factory to create a disabled task link button with icon
    * @param taskString text for button
    * @param iconImage icon of button
    * @return created button object
    */
   protected RalvinixLinkButton createTaskButtonDisabled(String taskString, ImageIcon iconImage)
   {
      RalvinixLinkButton newButton = createTaskButton(taskString);
      if ( null != newButton )
      {
         newButton.setEnabled(false);
         newButton.setIcon(iconImage);
      }
      return newButton;
   }
   
   //*****************************************************************************
   /**
    * Factory to create a disabled task link button with icon and tooltip
    * @param taskString text for button
    * @param tooltipString tooltip of the button
    * @param iconImage icon of button
    * @return created button object
    */
   protected RalvinixLinkButton createTaskButtonDisabled(String taskString, String tooltipString, ImageIcon iconImage)
   {
      RalvinixLinkButton newButton = createTaskButton(taskString);
      if ( null != newButton )
      {
         newButton.setEnabled(false);
         newButton.setToolTipText(tooltipString);
         newButton.setIcon(iconImage);
      }
      return newButton;
   }
   
}
