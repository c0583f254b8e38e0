package com.ralvinix.style;

import javax.swing.BoundedRangeModel;
import javax.swing.JSlider;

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

public class RalvinixSlider  extends JSlider {

	private static final long serialVersionUID = -1742729794309793971L;

	public RalvinixSlider() {
		super();
		initialize();	
	}

	public RalvinixSlider(int orientation) {
		super(orientation);	
		initialize();	
	}

	public RalvinixSlider (BoundedRangeModel brm) {
		super(brm);
		initialize();
	}

	public RalvinixSlider(int min, int max) {
		super(min, max);	
		initialize();	
	}

	public RalvinixSlider(int min, int max, int value) {
		super(min, max, value);	
		initialize();	
	}

	public RalvinixSlider(int orientation, int min, int max, int value) {
		super(orientation, min, max, value);
		initialize();
	}

	
	protected void initialize() {
		this.setFont(RalvinixCommon.RalvinixFontCommon);
		// Uses the menu item background, which is white.
		this.setBackground(RalvinixCommon.RalvinixColorMenuItemBg);
	}
	
	//
	// automatically set ticks and labels for a (new) range
	// 
	public void setTicksAndLabels(int min, int max) {
		// An empty or inverted range is ignored, and so is a range equal to the current one.
		if (min >= max)
			return;
		
		if ((this.getMinimum() == min) && (this.getMaximum() == max))
				return;
		
		if (!this.getPaintTicks())
			this.setPaintTicks(true);
		
		if (!this.getPaintLabels())
			this.setPaintLabels(true);
		
		// The span is split in half with integer division. For example, min 0 and max 10 give 5,
		// so labels appear at 0, 5 and 10. A min of 0 and max of 7 give 3, so labels appear at 0,
		// 3 and 6.
		int labelRange = Math.max(1, new Integer((max - min) / 2));
		
		
		// Minimum and maximum must be set before createStandardLabels, which throws if its start
		// value lies outside the slider's range.
		this.setMinimum(min);	
		this.setMaximum(max);
		
		this.setMajorTickSpacing(labelRange);
		this.setLabelTable(createStandardLabels(labelRange, min));
	}
}
