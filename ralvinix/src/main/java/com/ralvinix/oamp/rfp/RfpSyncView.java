/*
 * Container for the RFP sync display, with the sync view panel in the centre and a 20-pixel strip
 * on the east side that holds a single arrow button. Clicking the arrow hides the strip and puts
 * the configuration panel into the same EAST slot. The configuration panel's close button calls
 * configPanelClose, which reverses that swap. Activation callbacks from
 * GuiComponentActivationInterface are forwarded to the sync view panel, which receives the
 * RfpDataHandler given to the constructor.
 */
package com.ralvinix.oamp.rfp;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.omilib.RfpDataHandler;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public class RfpSyncView extends JPanel implements GuiComponentActivationInterface
{

    private static final long serialVersionUID = 1L;
    private RfpSyncViewConfigPanel configPanel = null;
    private RfpSyncViewPanel syncViewPanel = null;
    private RalvinixButton configButton = null;
    private RalvinixPanel downsizedConfigPanel = null;
    /**
     * Passed on to RfpSyncViewPanel when getSyncViewPanel first creates it.
     */
    private RfpDataHandler rfpDataHandler;
    
    
    public RfpSyncView( RfpDataHandler args )
    {
        this.rfpDataHandler = args;
        initialize();
    }
    
    
    private void initialize()
    {
        setSize(300, 200);
        setLayout(new BorderLayout());
        
        add(getDownsizedConfigPanel(), BorderLayout.EAST);
        add(getSyncViewPanel(), BorderLayout.CENTER);
        // Creates the config panel here and hands it the sync view panel before the user can open
        // it, because each of its controls calls that panel when the event happens.
        getConfigPanel().setSyncViewPanel(getSyncViewPanel());
    }
    

    private RalvinixPanel getDownsizedConfigPanel()
    {
        if (downsizedConfigPanel == null)
        {
            downsizedConfigPanel = new RalvinixPanel();
            // BorderLayout uses the preferred width for an EAST component and stretches its
            // height, so the zero height does not matter and the strip stays 20 pixels wide.
            downsizedConfigPanel
                    .setPreferredSize(new Dimension(20, 0));
            // With a null layout the button is placed only by its own setBounds(0, 0, 20, 20),
            // which fills the strip's width.
            downsizedConfigPanel.setLayout(null);
            downsizedConfigPanel.add(getConfigButton(), null);
        }
        return downsizedConfigPanel;
    }
    

    /**
     * This method initializes configPanel	
     * 	
     * @return RfpSyncViewConfigPanel	
     */
    private RfpSyncViewConfigPanel getConfigPanel()
    {
        if (configPanel == null)
        {
            configPanel = new RfpSyncViewConfigPanel(this);
        }
        return configPanel;
    }

    /**
     * This method initializes syncViewPanel	
     * 	
     * @return RfpSyncViewPanel	
     */
    public RfpSyncViewPanel getSyncViewPanel()
    {
        if (syncViewPanel == null)
        {
            syncViewPanel = new RfpSyncViewPanel(rfpDataHandler);
        }
        return syncViewPanel;
    }
    
    public RalvinixButton getConfigButton()
    {
        if (configButton == null)
        {
            configButton = new RalvinixButton();
            configButton.setBounds(0,0, 20,20);
            configButton.setIcon(GuiUtilIcon.getIconArrowLeftWhite());
            configButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // hide button
                    getDownsizedConfigPanel().setVisible(false);
                    
                    // add dialog
                    add(getConfigPanel(), BorderLayout.EAST);
                    // Needed after an earlier configPanelClose, which left the config panel
                    // hidden.
                    getConfigPanel().setVisible(true);
                }
            });
        }
        return configButton;
    }

    /**
     * implementation of GuiComponentActivationInterface
     */
    public void componentActivated(Component component)
    {
        // forward to syncViewPanel
        getSyncViewPanel().componentActivated(component);
    }


    public void componentDeactivated()
    {
        // forward to syncViewPanel
        getSyncViewPanel().componentDeactivated();
    }


    /**
     * called by the configuration panel when it should close
     */
    public void configPanelClose()
    {
        // hide configuration panel
        getConfigPanel().setVisible(false);
        
        // show config button
        add(getDownsizedConfigPanel(), BorderLayout.EAST);
        getDownsizedConfigPanel().setVisible(true);
    }

}
