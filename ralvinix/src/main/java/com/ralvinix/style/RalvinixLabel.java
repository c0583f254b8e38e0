package com.ralvinix.style;

import javax.swing.Icon;
import javax.swing.JLabel;

/*
 * 
 * 			-------------------------------------------------------------------------
 * 			-------------------------------------------------------------------------
 * 			-------------------------------------------------------------------------
 * 			-------------------------------------------------------------------------
 *							ATTENTION:
 *							The value for <serialVersionUID> is hard coded
 *							if you add the class to classes where <UID> was created automatically by the developing 
 *							environment (eclipse) to be sure that import, export and code migration works
 *							a fix value is needed. 
 *							To create without <UID> automatically change preferences: 
 *							-> Window 
 *							-> Preferences 
 *							-> Java 
 *							-> Compiler 
 *							-> Errors/Warnings
 *							-> Potential Programming Problems
 *							set "no warnings"
 *							for 5.0 compliance settings set "ignore" 
 * 			-------------------------------------------------------------------------
 * 			-------------------------------------------------------------------------
 * 			-------------------------------------------------------------------------
 * 			-------------------------------------------------------------------------
 * 
 */

public class RalvinixLabel  extends JLabel {

	/**
	 * Fixed value, as the header comment requires.
	 */
	private static final long serialVersionUID = -5028616643111410834L;

	public RalvinixLabel() {
		super();
		initialize();	
	}

	public RalvinixLabel(String text) {
		super(text);	
		initialize();
	}

	public RalvinixLabel(Icon image) {
		super(image);
		initialize();		
	}

	public RalvinixLabel(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);	
		initialize();	
	}

	public RalvinixLabel(Icon image, int horizontalAlignment) {
		super(image, horizontalAlignment);	
		initialize();
	}

	public RalvinixLabel(String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
		initialize();
	}

		
	/**
	 * The bounds only take effect when the parent container uses no layout manager.
	 */
	public RalvinixLabel(String text, int x, int y, int w, int h) {
		super(text);
		this.setBounds(x, y, w, h);	
		initialize();	
	}

	
	/**
	 * Runs from every constructor after the JLabel constructor. An override in a subclass runs
	 * before that subclass's own field initialisers.
	 */
	protected void initialize() {
		this.setFont(RalvinixCommon.RalvinixFontCommon);
	    this.setVerticalAlignment(JLabel.TOP);
	}
	
	/**
	 * A null leaves the current text unchanged. Only "<" is escaped, so markup is shown literally.
	 * For example, "a<b" becomes "<html>a&lt;b</html>". The characters "&" and ">" are not
	 * escaped.
	 */
	public void setTextHtml(String text) {
		if (text == null)
			return;
		
	    text = text.replace("<", "&lt;");
		setText("<html>"+text+"</html>");
	}
	
	/**
	 * Unlike setTextHtml, nothing is escaped here, so markup in text is rendered. A null leaves
	 * the existing tooltip unchanged.
	 */
	public void setToolTipTextHtml(String text) {    
		if (text == null)
			return;

		setToolTipText("<html>"+text+"</html>");
	}	
}
