/*
 * Abstract base for detail views that lays out a header bar on top and, below it, a vertical stack
 * of a tabbed pane and a button bar. Sizes come from fixed constants, optionally enlarged by
 * constructor deltas, and each part is built once during construction. Subclasses fill the parts
 * through the protected fields.
 */
package com.ralvinix.oamp.guiutil;

import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixHeaderBar;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixTabbedPane;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * <p>
 * Detail panel with a header bar, a tabbed pane and a button bar.
 * </p>
 */

public abstract class GuiUtilDetailPanel extends RalvinixPanel {

    /**
     * Default UID
     */
    protected static final long serialVersionUID = 1L;

    // panel size
    private static final int xSizePanelMin = 365;

    public static final int ySizeHeaderBar = 30;

    private static final int ySizeTabbedPaneMin = 100;

    private static final int ySizeButtonBar = 80;

    /**
     * 30 + 100 + 80 = 210 pixels for the smallest panel height.
     */
    public static final int ySizePanelMin = ySizeHeaderBar
            + ySizeTabbedPaneMin + ySizeButtonBar;

    // default panel position and size

    protected static final int xPosLabel = 30;
    protected static final int xSizeLabel = 170;
    protected static final int ySizeLabel = 32;

    /**
     * Text fields start 10 pixels right of the label column, at 30 + 170 + 10 = 210.
     */
    protected static final int xPosTextField = xPosLabel
            + xSizeLabel + 10;


    // panel size
    private int xSizePanel = xSizePanelMin;

    private int ySizeTabbedPane = ySizeTabbedPaneMin;

    private int ySizePanel = ySizePanelMin;

    // panel dimension
    private Dimension dimensionHeaderBar = null;

    private Dimension dimensionTabbedPane = null;

    private Dimension dimensionButtonBar = null;

    private Dimension dimensionPanel = null;

    /**
     * Constructor
     */
    public GuiUtilDetailPanel() {
        initialize();
    }

    /**
     * Constructor.
     */
    public GuiUtilDetailPanel(int deltaWidth, int deltaHeight) {
        // Field initializers have already set the minimum sizes, so the deltas add to them:
        // deltaWidth 35 gives a 400-pixel width, deltaHeight 50 gives a 150-pixel tabbed pane in a
        // 260-pixel panel. Only the tabbed pane grows in height; header and button bar keep
        // theirs.
        xSizePanel += deltaWidth;
        ySizeTabbedPane += deltaHeight;
        ySizePanel += deltaHeight;
        initialize();
    }

    /**
     * Protected gui object.
     */

    protected RalvinixHeaderBar headerBar = null;

    /**
     * Caption label inside the header bar, exposed so the caption text can be set.
     */
    protected RalvinixLabel labelHeaderBar = null;

    protected RalvinixPanel panelDetail = null;

    protected RalvinixTabbedPane panelTabbed = null;

    /**
     * Uses a null layout, so buttons added to it need explicit bounds.
     */
    protected RalvinixPanel panelButtonBar = null;

    private void initialize() {
        // The dimensions must exist before the getters below run, because each part reads its
        // dimension when first built.
        dimensionHeaderBar = new Dimension(xSizePanel, ySizeHeaderBar);
        dimensionTabbedPane = new Dimension(xSizePanel, ySizeTabbedPane);
        dimensionButtonBar = new Dimension(xSizePanel, ySizeButtonBar);
        dimensionPanel = new Dimension(xSizePanel, ySizePanel);
        setPreferredSize(dimensionPanel);
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createLineBorder(RalvinixCommon.RalvinixColorBorderDetailPanel));
        add(getHeaderBar(), BorderLayout.NORTH);
        add(getPanelDetail(), BorderLayout.CENTER);
    }


    // Headerbar - containing caption of detail view.

    private RalvinixHeaderBar getHeaderBar() {
        if (headerBar == null) {
            labelHeaderBar = new RalvinixLabel();
            labelHeaderBar.setFont(RalvinixCommon.RalvinixFontHeader);
            labelHeaderBar.setForeground(RalvinixCommon.MitelStatusBarForeground);
            headerBar = new RalvinixHeaderBar();
            headerBar.setPreferredSize(dimensionHeaderBar);
            headerBar.add(labelHeaderBar);
        }
        return headerBar;
    }

    private RalvinixPanel getPanelDetail() {
        if (panelDetail == null) {
            panelDetail = new RalvinixPanel();
            panelDetail.setLayout(new BoxLayout(panelDetail, BoxLayout.Y_AXIS));
            panelDetail.add(getPanelTabbed());
            panelDetail.add(getPanelButtonBar());
        }

        return panelDetail;
    }

    private RalvinixTabbedPane getPanelTabbed() {
        if (panelTabbed == null) {
            panelTabbed = new RalvinixTabbedPane();
            panelTabbed.setPreferredSize(dimensionTabbedPane);
            // A maximum equal to the preferred size stops the vertical BoxLayout from stretching
            // the pane beyond its set height.
            panelTabbed.setMaximumSize(dimensionTabbedPane);
            // Both stacked parts use the same left alignment, which BoxLayout needs to line them
            // up on the left edge.
            panelTabbed.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        }
        return panelTabbed;
    }

    private RalvinixPanel getPanelButtonBar() {
        if (panelButtonBar == null) {
            panelButtonBar = new RalvinixPanel();
            // Null layout: children are placed by their own bounds, not by a layout manager.
            panelButtonBar.setLayout(null);
            panelButtonBar.setPreferredSize(dimensionButtonBar);
            panelButtonBar.setMaximumSize(dimensionButtonBar);
            panelButtonBar.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        }

        return panelButtonBar;
    }

}
