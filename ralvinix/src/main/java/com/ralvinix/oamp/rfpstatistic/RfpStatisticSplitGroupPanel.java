/*
 * Lays out the RFP statistic group view as a split pane with a group task panel on the east side
 * and the group table panel in the center, both given the same column array and count. The task
 * panel is created first because the group panel takes it in its constructor. Once both exist, the
 * task panel is linked back to the group panel and the parent RfpStatisticPanel. Activation events
 * are forwarded to that parent panel.
 */
package com.ralvinix.oamp.rfpstatistic;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.style.RalvinixSplitPane;

import java.awt.BorderLayout;
import java.awt.Component;

public class RfpStatisticSplitGroupPanel extends RalvinixSplitPane implements GuiComponentActivationInterface
{
    private static final long serialVersionUID = 1L;
    private RfpStatisticGroupPanel     rfpStatisticGroupPanel      = null;
    private RfpStatisticGroupTaskPanel rfpStatisticGroupTaskPanel  = null;
    private RfpStatisticPanel          rfpStatisticPanel           = null;
    private RfpStatisticVectorDatabase rfpStatisticVectorDb        = null;
    /**
     * The constructor replaces this with the caller's array, and that same array reference is
     * passed to both child panels.
     */
    private int[]                      colums                      = new int[10];
    private int                        columNb                    = 0;
    
    public RfpStatisticSplitGroupPanel(RfpStatisticPanel rfpStatisticPanel, RfpStatisticVectorDatabase rfpStatisticVectorDb, int[] colums, int columNb)
    {
        super();
        this.rfpStatisticPanel = rfpStatisticPanel;
        this.rfpStatisticVectorDb = rfpStatisticVectorDb;
        this.colums=colums;
        this.columNb=columNb;
        initialize();
    }

    private void initialize() 
    {
        this.setLayout(new BorderLayout());
        this.add(getRfpStatisticGroupTaskPanel(), BorderLayout.EAST);
        this.add(getRfpStatisticGroupPanel(), BorderLayout.CENTER);
        // Must follow the add calls, because rfpStatisticGroupPanel is read directly here and is
        // only set once getRfpStatisticGroupPanel has run.
        rfpStatisticGroupTaskPanel.initRfpStatisticGroupPanelObject(rfpStatisticGroupPanel, rfpStatisticPanel);
    }

    /**
     * This method initializes rfpStatisticGroupPanel
     * 
     * @return RfpStatisticGroupPanel
     */
    private RfpStatisticGroupPanel getRfpStatisticGroupPanel() 
    {
        if (rfpStatisticGroupPanel == null) 
        {
            // Calling getRfpStatisticGroupTaskPanel here makes sure the task panel is created
            // before the group panel, even if this getter runs first.
            rfpStatisticGroupPanel = new RfpStatisticGroupPanel(rfpStatisticVectorDb, colums, columNb, getRfpStatisticGroupTaskPanel());
        }
        return rfpStatisticGroupPanel;
    }
    
    /**
     * This method initializes rfpStatisticGroupTaskPanel
     * 
     * @return RfpStatisticGroupTaskPanel
     */
    private RfpStatisticGroupTaskPanel getRfpStatisticGroupTaskPanel() 
    {
        if (rfpStatisticGroupTaskPanel == null) 
        {
            rfpStatisticGroupTaskPanel = new RfpStatisticGroupTaskPanel(colums, columNb);
        }
        return rfpStatisticGroupTaskPanel;
    }
    
    protected void enableStatisticGroupTableAccess(boolean enable)
    {
        if(enable)
        {
            // Relies on initialize having created the group panel, which the constructor always
            // does.
            rfpStatisticGroupPanel.enableTableAccess(); 
        }else
        {
            rfpStatisticGroupPanel.disableTableAccess(); 
        }
    }
    
    //=====================================================================================================
    // INTERFACE GuiComponentActivationInterface
    //=====================================================================================================

    public void componentActivated(Component component) {
        rfpStatisticPanel.processComponentActivated(component);        
    }
    
    public void componentDeactivated() {
        rfpStatisticPanel.processComponentDeactivated();        
    }
    
}
