/*
 * Draws integer series as a line or bar chart above arrowed axes, and turns mouse presses on the
 * plot into index events for registered listeners. addVector adds a series and setVector replaces
 * them all; both update the shared minimum, maximum and longest length that paintComponent uses to
 * scale every series. paintComponent also stores the plot width that the mouse handler needs, so
 * clicks map correctly only after a paint. The inverse flag reverses drawing order the same way in
 * painting, highlighting and click mapping.
 */
package com.ralvinix.oamp.statistic;

import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.util.LinkedList;

public class StatisticChart extends RalvinixPanel {
	private static final long serialVersionUID = 1L;
	private static int xMax = 300;
	private static int yMax = 200;

	/**
	 * Highlighted bar in drawing order, -1 when none; only the bar graph reads it.
	 */
	private int	highlightPos = -1;
	
	private int distLeftDown  = 30;
	/**
	 * Gives a 10-pixel right and top margin, one third of the 30-pixel left and bottom margin.
	 */
	private int distRightUpper = distLeftDown / 3;
	private int arrowWidth = 10;
	private int arrowLen = 15;
					
	private int xlen;
	private int ylen;
	
	private boolean vectorOrderInvers = false;
    /**
     * maxLen is the length of the longest series and sets the x spacing for all of them, so
     * shorter series stop before the right end.
     */
    private LinkedList<IntVector> vectors = new LinkedList<StatisticChart.IntVector>();
    private int min = 0;
    private int max = 0;
    private int noOfVectors = 0;
    private int maxLen = 0;
    
	public enum ChartType {
		Points,
		Line,
		BarGraph,		
	}
	
	private ChartType type;

	private class IntVector {
		public int[] vector = null;
		public String name = null;
		public Color color = Color.black;
		public int min = 0;
		public int max = 0;
	}

	/**************************************************************************
	 * Constructor
	 **************************************************************************/
	public StatisticChart(ChartType t) {
	    super();
	    type = t;
		initialize();
	}

// Internal private functions
	private int getMin(int[] vec) {
		if (vec != null && vec.length > 0) {
			int len = vec.length;
			int m = vec[0];
			int i;
			for (i=1; i<len; i++) {
				if (vec[i] < m) {
					m = vec[i];
				}
			}
			return m;
		}
		return 0;
	}

	private int getMax(int[] vec) {
		if (vec != null && vec.length > 0) {
			int len = vec.length;
			int m = vec[0];
			int i;
			for (i=1; i<len; i++) {
				if (vec[i] > m) {
					m = vec[i];
				}
			}
			return m;
		}
		return 0;
	}
	
	/**
	 * The inverse flag applies to the whole chart; the last call sets it. Once the first vector is
	 * added, max is never zero: a later vector that raises it to zero sets it to 1.
	 */
	private void addVector(int[] vec, Color c, String name, boolean inverse) {
		IntVector item = new IntVector();
		item.vector = vec;
		item.min = getMin(vec);
		item.max = getMax(vec);
		item.color = c;
		item.name = name;
		vectorOrderInvers = inverse;
		vectors.add(item);
		if (noOfVectors == 0) {
			min = item.min;
			max = item.max;
			// Avoid division by zero when scaling the chart.
			if (max == 0) {
				max = 1;
			}
		}
		else {
			if (item.min < min) {
				min = item.min;
			}
			if (item.max > max) {
				max = (item.max == 0) ? 1 : item.max;
			}
		}
		if (vec.length > maxLen) {
			maxLen = vec.length;
		}
		noOfVectors ++;
		repaint();
	}
		
// Interface Functions
	public void addVector(int[] vec, Color c, String name) {
		addVector(vec, c, name, false);
	}
	public void addVector(int[] vec, String name) {
		addVector(vec, Color.black, name);
	}
	public void addVector(int[] vec) {
		addVector(vec, Color.black, null);
	}
	public void addVector(int[] vec, Color c) {
		addVector(vec, c, null);
	}

	public void setVector(int[] vec, Color c, String name, boolean inverse) {
		vectors.clear();
		// Resetting noOfVectors sends addVector into its first-series branch, which replaces min
		// and max instead of widening them.
		noOfVectors = 0;
		maxLen = 0;
		addVector(vec, c, name, inverse);
	}
	public void setVector(int[] vec, String name) {
		setVector(vec, Color.black, name, false);
	}
	public void setVector(int[] vec) {
		setVector(vec, Color.black, null, false);
	}
	public void setVector(int[] vec, Color c) {
		setVector(vec, c, null, false);
	}
	public void setVectorInverse(int[] vec, Color c) {
		setVector(vec, c, null, true);
	}

	public void setHighlight(int i) {
		int p = -1;
		// Example: with a longest series of 10 values, data index 2 becomes position 7, which is
		// where the bar graph draws that value for a 10-value series.
		if (vectorOrderInvers) {
			// Use the length of the longest vector (not current)
			p = maxLen-i-1;
		}
		else {
			p = i;
		}
		// Update highlight bar
		if (p != highlightPos) {
			highlightPos = p;
			repaint();
		}
	}

// Panel initialization
	private void initialize() {
		setLayout(new GridBagLayout());
		this.addMouseListener(new MouseAdapter() { 
			@Override
			public void mousePressed(MouseEvent e) { 
				Point p = e.getPoint();
				// Example: a 340-pixel-wide chart gives xlen 300 and 290 pixels of data width;
				// with maxLen 29, a press at x=130 gives (100*29)/290 = 10. Integer division
				// truncates toward zero, so a press just left of the axis still gives 0.
				int idx = 	((p.x - distLeftDown) 	* maxLen) /
						  	(xlen - 10);
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_STAT, this, "mousePressed: x="+p.x+",idx="+idx);
				if (idx >= 0 && idx < maxLen) {
					if (vectorOrderInvers) {
						GenerateSelectionEvent(maxLen-idx-1);
					}
					else {
						GenerateSelectionEvent(idx);
					}
				}
		    }
		});
	}

	// Paint chart
	@Override
	public void paintComponent(Graphics g)
	{
		// Paint supers
		super.paintComponent(g);
	    Graphics2D g2 = (Graphics2D) g;
		Dimension d = this.getSize();
		xMax = (int) d.getWidth();
		yMax = (int) d.getHeight();
		g2.setColor(Color.black);
		// Draw Axis
		int x1 = distLeftDown; 
		int y1 = yMax - distLeftDown;
		xlen = xMax - distLeftDown - distRightUpper;
		ylen = yMax - distLeftDown - distRightUpper;
		int[] arrowX = new int[3];
		int[] arrowY = new int[3];
		// x-Axis
		g2.draw(new Line2D.Double(x1, y1, x1 + xlen, y1));
		// Arrowhead triangle: tip 7 pixels past the axis end, base 7 pixels before it and 10
		// pixels wide, from integer halves of 15 and 10.
		arrowX[0] = x1 + xlen + (arrowLen/2);
		arrowY[0] = y1;
		arrowX[1] = x1 + xlen - (arrowLen/2);
		arrowY[1] = y1 + (arrowWidth/2);
		arrowX[2] = x1 + xlen - (arrowLen/2);
		arrowY[2] = y1 - (arrowWidth/2);
		g2.fillPolygon(arrowX, arrowY, 3);
		// y-Axis
		g2.draw(new Line2D.Double(x1, y1, x1, y1 - ylen));
		arrowX[0] = x1;
		arrowY[0] = y1 - ylen - (arrowLen/2);
		arrowX[1] = x1 - (arrowWidth/2);
		arrowY[1] = y1 - ylen + (arrowLen/2);
		arrowX[2] = x1 + (arrowWidth/2);
		arrowY[2] = y1 - ylen + (arrowLen/2);
		g2.fillPolygon(arrowX, arrowY, 3);
		
		// Now draw the vectors
		int c = 0;
		for (IntVector itm : vectors) {
			if (itm != null) {
				// Draw vectors
				int i = 0;
				g2.setColor(itm.color);
				switch (type) {
				case Points:
					break;
				case Line:
					// Create a polygon line
					GeneralPath polyline = new GeneralPath();
					int idx = 0;
					if (vectorOrderInvers) {
						// The first point sits on the y axis and its height uses integer
						// arithmetic. Example: ylen 150 and max 70 put a value of 35 at 35*140/70
						// = 70 pixels above the x axis.
						polyline.moveTo(x1, y1 - (itm.vector[(itm.vector.length-1)] * (ylen - 10) / max));
					}
					else {
						polyline.moveTo(x1, y1 - (itm.vector[0] * (ylen - 10) / max));
					}
					for (i=1; i<itm.vector.length; i++) {
						if (vectorOrderInvers) {
							idx = itm.vector.length-i-1;
						}
						else {
							idx = i;
						}
						// Point i sits i/maxLen of the way along the data width, and reads
						// vector[idx] so an inverted chart draws the last value first.
						polyline.lineTo(	x1 + ((double)i*(double)(xlen - 10))/(double)maxLen, 
										y1 - 	(itm.vector[idx]*(double)(ylen - 10))/(double)max);
					}
					g2.draw(polyline);
					break;
				case BarGraph:
					// Example: a data width of 290 and maxLen 29 give w = 10, ww = 1 on each side
					// and 8-pixel bars starting at x1+1, x1+11 and so on.
					double w = (double)(xlen - 10) / (double)maxLen;
					// Gap on each side of a bar
					double ww = 0.2 * w / 2.0;
					for (i=0; i<itm.vector.length; i++) {
						if (vectorOrderInvers) {
							idx = itm.vector.length-i-1;
						}
						else {
							idx = i;
						}
						double								// Keep double precision
						h =	 	((double)itm.vector[idx]	* (double)(ylen - 10)) / (double)max;
						double	
						wi = 	ww+((double)i 			* w);
						// The highlight is compared with drawing position i, which is why
						// setHighlight converts the index in inverted mode.
						if (highlightPos == i) {
							g2.setColor(Color.ORANGE);
						}
						else {
							g2.setColor(itm.color);
						}
						
						g2.fillRect(	(int)((double)x1+wi), 
										y1-(int)h, 
										(int)(w-2.0*ww), 
										(int)h);
					}
					break;
				default:
					break;
				}
				g2.setColor(itm.color);
				if (itm.name != null) {
					g2.drawString(itm.name, x1+50, c*10+10);
				}
				c++;
			}
		}
	}


	/**************************************************************************
	 * Selection listener
	 **************************************************************************/
	
	public interface ChartSelectionInterface {
		public void valueSelected(int pos);
	}
	
	private LinkedList<ChartSelectionInterface> chartListenerList = new LinkedList<ChartSelectionInterface>();

	public void registerChartSelectionListener(ChartSelectionInterface csi) {
		chartListenerList.add(csi);
	}
	
	private void GenerateSelectionEvent(int p) {
		// Listeners run in registration order on the thread that delivered the mouse press; null
		// entries are skipped.
		for (ChartSelectionInterface csi : chartListenerList) {
			if (csi != null) {
				csi.valueSelected(p);
			}
		}
	}	
	
}
