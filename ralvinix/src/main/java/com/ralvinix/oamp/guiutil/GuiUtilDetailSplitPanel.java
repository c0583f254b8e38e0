/*
 * Vertical split pane that caps the bottom component at a fixed height and gives the top component
 * the remaining space, refreshing the main window's scroll pane after each component is set. Only
 * the constructor taking a height sets the cap, the preferred height of 500 and the resize weight.
 */
package com.ralvinix.oamp.guiutil;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.style.RalvinixSplitPane;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

public class GuiUtilDetailSplitPanel extends RalvinixSplitPane implements
        ComponentListener {

    private static final long serialVersionUID = 1L;

    private int ySizeMaxBottomComponent = 0;

    private int ySizeTopComponent = 0;

    /**
     * Leaves the bottom cap at 0 and registers no component listener.
     */
    public GuiUtilDetailSplitPanel() {
        super();
        setOrientation(VERTICAL_SPLIT);
    }

    public GuiUtilDetailSplitPanel(int ySizeMaxBottomComponent) {
        super();
        this.ySizeMaxBottomComponent = ySizeMaxBottomComponent;
        setOrientation(VERTICAL_SPLIT);
        addComponentListener(this);
        setPreferredSize(new Dimension(0, 500));
        // Weight 1 gives all extra height from resizing to the top component, so the bottom keeps
        // its capped size.
        setResizeWeight(1);
    }

    public void setTopComponentYSize(int ySize) {
        ySizeTopComponent = ySize;
    }

    @Override
    public void setTopComponent(Component comp) {
        if (comp != null) {
            // A minimum height of 100 keeps the divider from squeezing the top part shut.
            comp.setMinimumSize(new Dimension(0, 100));
            // The preferred height is the current split height (the preferred split height before
            // layout) minus the bottom cap, taken at the time of this call. For example,
            // 500 - 200 = 300.
            int splitHeight = this.getHeight() > 0 ? this.getHeight() : this.getPreferredSize().height;
            comp.setPreferredSize(new Dimension(0, splitHeight - ySizeMaxBottomComponent));
        }
        super.setTopComponent(comp);
        // Requires the main GUI object to exist whenever a component is set.
        GuiMain.getGuiMainObject().getGuiMainScrollPane().updateUI();
    }

    @Override
    public void setBottomComponent(Component comp) {
        if (comp != null) {
            // Width 0 leaves the width to the split pane; both maximum and preferred height equal
            // the cap.
            comp.setMaximumSize(new Dimension(0, ySizeMaxBottomComponent));
            comp.setPreferredSize(new Dimension(0, ySizeMaxBottomComponent));
        }
        super.setBottomComponent(comp);
        GuiMain.getGuiMainObject().getGuiMainScrollPane().updateUI();
    }

    @Override
    public void componentResized(ComponentEvent event) {
        // empty
    }

    @Override
    public void componentMoved(ComponentEvent event) {
        // empty
    }

    @Override
    public void componentShown(ComponentEvent event) {
        // empty
    }

    @Override
    public void componentHidden(ComponentEvent event) {
        // empty
    }

}
