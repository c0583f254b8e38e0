package com.ralvinix.oamp.system.status;

import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixTextField;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;

/**
 * The base class for the system status functionality
 */
abstract class SystemStatusBasePanel extends RalvinixPanel
{
  private static final long serialVersionUID = 1L;
	private RalvinixPanel statusPanel = null;
  protected RalvinixPanel statusBorderPanel = null;
  protected RalvinixPanel statusBorderPanelSecond = null;
  protected RalvinixPanel statusBorderPanelThird = null;

  private int subPanelCount = 1;

	/**
	 * Constructor
	 */
	SystemStatusBasePanel()
    {
      super();
      // initialize() calls the abstract getStatusBorderPanel() before the subclass constructor
      // body has run. Overrides must not rely on state set in that body. Fields they assign must
      // be declared without initializers, or the initializers reset them afterwards.
      initialize();
    }
  
	/**
	 * Constructor; the number of sub panels is limited to 3.
	 */
	SystemStatusBasePanel(int subPanelCount)
    {
      super();
      // Counts above 3 are capped at 3. Any count below 2, including zero or negative, builds only
      // the first sub panel.
      if (subPanelCount <= 3)
        this.subPanelCount = subPanelCount;
      else
        this.subPanelCount = 3;

      initialize();
    }
  
  	/**
	 * Initialize the panel
	 */
  private void initialize()
  {
    this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    this.add(Box.createRigidArea(new Dimension(15, 0)));
    this.add(getStatusPanel());
  }
	
	/**
	 * Get the status panel
	 */
	private RalvinixPanel getStatusPanel()
	{
		statusPanel = new RalvinixPanel();
        statusPanel.setLayout(new BoxLayout(statusPanel, BoxLayout.Y_AXIS));
      	statusPanel.setAlignmentY(TOP_ALIGNMENT);

        statusPanel.add(Box.createRigidArea(new Dimension(0, 15)));
        statusPanel.add(getStatusBorderPanel());

        // Each further sub panel gets the same 15 px vertical gap as the first.
        if (subPanelCount >= 2)
        {
          statusPanel.add(Box.createRigidArea(new Dimension(0, 15)));
          statusPanel.add(getStatusBorderPanelSecond());
          
          if (subPanelCount == 3)
          {
            statusPanel.add(Box.createRigidArea(new Dimension(0, 15)));
            statusPanel.add(getStatusBorderPanelThird());
          }
        }
		return statusPanel;
	}
  
  
  /**
   * Get the status border panel
   */
  protected abstract RalvinixPanel getStatusBorderPanel();

  /**
   * Get the second status border panel
   */
  protected RalvinixPanel getStatusBorderPanelSecond()
  {
    // Returns null, so a subclass that asks for two or more sub panels must override this.
    return null;
  }

  /**
   * Get the third status border panel
   */
  protected RalvinixPanel getStatusBorderPanelThird()
  {
    return null;
  }
  
  
 /**
   * Generic text field for status data presentation.
   */
  static class TextFieldStatusPanel extends RalvinixTextField
  {
	  private static final long serialVersionUID = 1L;
    private static final int MAX_STRING_LENGTH = 45;

    /** 
     * Text field with default width at the given coordinates.
     * @param x      x-coordinate of the text field.
     * @param y      y-coordinate of the text field.
     */
    TextFieldStatusPanel(int x, int y)
    {
      super();
      setBounds(x, y, 40, 18);
      setEditable(false);
    }

    /** 
     * Text field with given width and coordinates.
     * @param x      x-coordinate of the text field.
     * @param y      y-coordinate of the text field.
     * @param width  width of the text field.
     */
    TextFieldStatusPanel(int x, int y, int width)
    {
      super();
      setBounds(x, y, width, 18);
      setEditable(false);
    }

    /**
     * Set the text of the text field. If the string is to long it is shortened.
     * @param text New text of the text field - possibly shortened.
     */
    void setSpareText(String text)
    {
      // text must not be null. The cut comes after the last "/" below index 45. For example, a
      // 60-character text with "/" at 30 and 50 becomes its first 31 characters plus "...". The
      // result can be up to 48 characters long.
      int length = text.length();
      if (length > MAX_STRING_LENGTH)
      {
        do
        {
          length = text.lastIndexOf("/", length - 1);
          // If no "/" lies below index 45, the full text is shown uncut.
          if (length == -1)
          {
            // ERROR -> leave unchanged
            this.setText(text);
            // Caret at 0 keeps the start of a long text visible in the narrow field.
            this.setCaretPosition(0);
            return;
          }
        } while(length >= MAX_STRING_LENGTH);

        text = text.substring(0, length + 1).concat("...");
      }

       // Set the new text
       this.setText(text);
       this.setCaretPosition(0);
    }
  }
}
