/*
 * Lays out labelled Swing input elements on a panel with absolute bounds, grouping them into rows.
 * Each GuiElement creates its label and its component from the requested class at construction and
 * passes the shared static change handler to the input types, so setChangeHandler must be called
 * before elements are built. Elements are queued with addElement and placed once by addToPanel. It
 * derives each row's y position from the row spacing and the height of the tallest element in the
 * previous row.
 */
package com.ralvinix.oamp.guiutil;

import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class GuiUtilElementCollection {
	/**
	 * labelPos and elemPos are x coordinates, and labelLen and elemLen are widths. An elemClass
	 * outside the six handled classes leaves elem null, so only the label is placed.
	 */
	public static class GuiElement {
		public static final int DEF_Y_SIZE = 16;
		/**
		 * A mutable default read as each element is created, so setDefaultYDistance affects only
		 * elements built afterwards.
		 */
		private static int DEF_Y_DIST       = 30;
		
		public int yDist = DEF_Y_DIST;
		public int ySize      = DEF_Y_SIZE;
		public int labelYSize = DEF_Y_SIZE;
		
		
		public String labelText = null;
		public int    labelPos;
		public int    labelLen;
		
		public Class <? extends Object> elemClass;
		public int    elemPos;
		public int    elemLen;
		
		public boolean presentOnMonitorPage;
		
		public boolean newLine = false;
		
		public JComponent  elem  = null;
		public RalvinixLabel label = null;
		
		public GuiElement(String text, int labelPos, int labelLen,
				          Class <? extends Object> elemClass, int elemPos, int elemLen) {
			this.labelText  = text;
			this.labelPos   = labelPos;
			this.labelLen   = labelLen;
			
			this.elemClass  = elemClass;
			this.elemPos    = elemPos;
			this.elemLen    = elemLen;
			
			// Buttons carry the text as their own caption instead of a separate label.
			if ( this.labelText != null && this.elemClass != RalvinixButton.class )
			{
				this.label = new RalvinixLabel();
				this.label.setText(this.labelText);
			}
			
			if ( this.elemClass == GuiUtilTextField.class )
			{
				this.elem = new GuiUtilTextField(changeHandler);
			} else 	if ( this.elemClass == GuiUtilCheckBox.class ) 
			{
				this.elem = new GuiUtilCheckBox(changeHandler);
				// Check boxes and buttons are taller than the 16 px default; addToPanel uses ySize
				// to push the next row down.
				this.ySize = 20;
			} else if ( this.elemClass == GuiUtilComboBox.class ) 
			{
				this.elem = new GuiUtilComboBox(changeHandler);
			} else if ( this.elemClass == GuiUtilPasswordFieldNew.class ) {
				this.elem = new GuiUtilPasswordFieldNew(changeHandler);
			} else if ( this.elemClass == RalvinixButton.class ) {
				this.elem = new RalvinixButton();
				if ( this.labelText != null )
				{
					((RalvinixButton)this.elem).setText(this.labelText);
				}
				this.ySize = 25;
			} else if ( this.elemClass == RalvinixLabel.class ) {
				this.elem = new RalvinixLabel();
			}
		}
		
		public RalvinixLabel getLabel() {
			return this.label;
		}
		
		/**
		 * Each typed getter returns elem cast to its class only when elemClass matches, and null
		 * otherwise.
		 */
		public GuiUtilTextField getTextField() {
			if ( this.elemClass == GuiUtilTextField.class )
			 {
				return (GuiUtilTextField)this.elem;
			} else {
				return null;
			}
		}
		
		public GuiUtilCheckBox getCheckBox() {
			if ( this.elemClass == GuiUtilCheckBox.class )
			{
				return (GuiUtilCheckBox)this.elem;
			} else {
				return null;
			}
		}
		
		public GuiUtilComboBox getComboBox() {
			if ( this.elemClass == GuiUtilComboBox.class )
			{
				return (GuiUtilComboBox)this.elem;
			} else {
				return null;
			}
		}

		public GuiUtilPasswordFieldNew getPasswordField() {
			if ( this.elemClass == GuiUtilPasswordFieldNew.class )
			{
				return (GuiUtilPasswordFieldNew)this.elem;
			} else {
				return null;
			}
		}
		public RalvinixButton getButton() {
			if ( this.elemClass == RalvinixButton.class )
			{
				return (RalvinixButton)this.elem;
			} else {
				return null;
			}
		}
		public RalvinixLabel getLabelElem() {
			if ( this.elemClass == RalvinixLabel.class )
			{
				return (RalvinixLabel)this.elem;
			} else {
				return null;
			}
		}
		
		public static void setDefaultYDistance(int defYDist)
		{
			DEF_Y_DIST = defYDist;
		}
		
		public static void resetDefaultYDistance() {
			DEF_Y_DIST = 30;
		}
		
	}
	
	/**
	 * Each GuiElement receives whatever handler is set at its construction; elements built earlier
	 * are not updated.
	 */
	static GuiUtilChangeHandler changeHandler = null;
	public static void setChangeHandler(GuiUtilChangeHandler changeHandler)
	{
		GuiUtilElementCollection.changeHandler = changeHandler;
	}
	
	private Vector<GuiElement> elements = new Vector<GuiElement>();
	private JPanel          panel    = null;

	/**
	 * Returns the created component so callers can configure it; elements are placed in insertion
	 * order.
	 */
	public Component addElement(GuiElement element)
	{
		this.elements.add(element);
		
		return element.elem;
	}

	/**
	 * Puts all elements in this vector to the given panel and returns the height
	 * to which the panel has to be stretched to show all elements.
	 * @param panel the panel to put the elements on
	 * @return the required height, or 0 if nothing was added
	 */
	public int addToPanel(final JPanel panel) {
		if ( panel == null ) return 0;
		
		// Placement happens only for the first panel given; later calls print a message and return
		// 0.
		if ( this.panel == null ) 
		{
			int yPos = 0;
			
			this.panel = panel;
			
			int currentYSize = GuiElement.DEF_Y_SIZE;
			
			for ( GuiElement element: this.elements ) {
				int _yPos = element.labelPos;
				
				if ( element.label == null ) _yPos = element.elemPos; // take the elem in case there is no label
				// An element starting at x 50 or less, or one flagged newLine, opens a new row;
				// others join the current row.
				if (_yPos <= 50 || element.newLine ) // elem on the left side or newLine set => newLine
				{
					// Example: a check box at x 10 opens the first row at y = 0 + 30 = 30 with
					// height 20, a text field at x 200 joins it, and the next element at x 10
					// starts at 30 + 30 + (20 - 16) = 64.
					yPos += element.yDist + (currentYSize - GuiElement.DEF_Y_SIZE);
					currentYSize = element.ySize;
				} else {
					if ( element.ySize > currentYSize ) 
					{
						currentYSize = element.ySize;
					}
				}
				
				if ( element.label != null )
				{
					element.label.setBounds(element.labelPos, yPos, element.labelLen, element.labelYSize);
					this.panel.add(element.label);
				}
				
				if ( element.elem != null )
				{ 
					element.elem.setBounds(element.elemPos,  yPos, element.elemLen,  element.ySize);
					this.panel.add(element.elem);
				}
			}
			// Adds the last row's height beyond 16 px; an empty list returns 0.
			return yPos + (currentYSize - GuiElement.DEF_Y_SIZE);
		}
		
		System.out.println("elements already added to a panel");
		return 0;
	}
}
