/*
 * Provides a panel with null layout, left alignment and a titled line border in the shared border
 * colour and font. The constructors differ only in whether a title is given and whether the size
 * is fixed, either to a full 780-pixel width with a given height, or to a given width and height.
 */
package com.ralvinix.oamp.guiutil;

import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixPanel;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

public class GuiUtilBorderPanel extends RalvinixPanel
{
	private static final long serialVersionUID = 1L;

	private String title; // BorderTitle

	public GuiUtilBorderPanel(int yAxisSize, String _title)
	{
		// The title must be stored before initialize, because initialize builds the titled border
		// from this field.
		title = _title;
		initialize();
		setYSize(yAxisSize);
	}

	public GuiUtilBorderPanel(int xSize, int ySize, String _title)
	{
		title = _title;
		initialize();
        Dimension panelPrefDim = new Dimension(xSize, ySize);
        setPreferredSize(panelPrefDim);
        setMaximumSize(panelPrefDim);
        setMinimumSize(panelPrefDim);
	}

	public GuiUtilBorderPanel(String _title)
	{
		title = _title;
		initialize();
	}

	public GuiUtilBorderPanel(int yAxisSize)
	{
		title = "";
		initialize();
		setYSize(yAxisSize);
	}

	//*******************************************************************
	// initialize component structure
	private void initialize()
	{
		setAlignmentX(Component.LEFT_ALIGNMENT);
		setLayout(null);

		// FrameBorder
        TitledBorder panelBorder = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(RalvinixCommon.RalvinixColorBorderTitled), title);
        panelBorder.setTitleFont(RalvinixCommon.RalvinixFontTitledBorder);
        setBorder(panelBorder);
	}

	//*******************************************************************
	// set panel size
	public void setYSize(int yAxisSize)
	{
        // Preferred, maximum and minimum size are set to the same value so layouts that honour
        // these limits, such as BoxLayout, keep the panel exactly this size; setYSize(120) gives
        // 780 by 120.
        Dimension panelPrefDim = new Dimension(780, yAxisSize);
        setPreferredSize(panelPrefDim);
        setMaximumSize(panelPrefDim);
        setMinimumSize(panelPrefDim);
	}
}
