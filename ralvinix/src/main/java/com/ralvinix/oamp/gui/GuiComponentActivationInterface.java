package com.ralvinix.oamp.gui;

import java.awt.Component;

/**
 * Description<br>
 * Interface to communicate component activation between the main panel
 * and the GUI tree component.
 */
public interface GuiComponentActivationInterface 
{
    /** 
     * Called to activate the component associated with the tree item 
     * which was selected.
     * @param guiActivatedComponent the component activated
     */
    public void componentActivated(Component guiActivatedComponent);
    
    /** 
     * Called to deactivate the last activated component - removes the old
     * panel and event listeners.
     */
    public void componentDeactivated();
}
