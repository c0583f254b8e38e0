package com.ralvinix.oamp.guiutil;

import com.ralvinix.style.RalvinixButton;

import java.util.LinkedList;

import javax.swing.JRootPane;

/**
 * Tracks whether a dialog has unapplied changes. It switches OK, Cancel, the default button and
 * the tab change flag to match. The buttons must be non-null before activate, activateOnError or
 * deactivate is called.
 */
public class GuiUtilChangeHandler
{
	private RalvinixButton buttonOK = null;
	private RalvinixButton buttonCancel = null;
	private JRootPane rootPane = null;
	private boolean enableCancelButton = true;
	private GuiUtilTabbedPane tabbedPane = null;

	private boolean activated = false;
    /**
     * Duplicates are allowed and each copy is notified. Deregistering removes one copy.
     */
    private LinkedList<GuiUtilChangeHandlerActivatedInterface> listenerList = new LinkedList<GuiUtilChangeHandlerActivatedInterface>();

    //**************************************************************/
    //* register for activated status changed
    public void registerActivatedListener(GuiUtilChangeHandlerActivatedInterface _listener) { listenerList.add(_listener); }

    //**************************************************************/
    //* deregister for activated status changed
    public void deregisterActivatedListener(GuiUtilChangeHandlerActivatedInterface _listener) { listenerList.remove(_listener); }

	//**************************************************************/
	//* notify listeners about activated state change
	private void ActivatedNotification()
	{
		// Listeners must not register or deregister from inside isActivated, because the list is
		// iterated directly. Every state change call notifies, even when the state is unchanged.
		for(GuiUtilChangeHandlerActivatedInterface listener : listenerList) if(listener != null) listener.isActivated(activated);
	}

	//**************************************************************/
	//* set up only button pointer
	public GuiUtilChangeHandler(RalvinixButton btOK, RalvinixButton btCancel)
	{
		buttonOK = btOK;
		buttonCancel = btCancel;
	}

	//**************************************************************/
	//* set up button pointer and tabbed pane pointer
	public GuiUtilChangeHandler(RalvinixButton btOK, RalvinixButton btCancel, GuiUtilTabbedPane tPane)
	{
		buttonOK = btOK;
		buttonCancel = btCancel;
		tabbedPane = tPane;
	}

	//**************************************************************/
	//* set up only button pointer, optionally leaving the cancel button state untouched
	public GuiUtilChangeHandler(RalvinixButton btOK, RalvinixButton btCancel, boolean _enableCancelButton)
	{
		buttonOK = btOK;
		buttonCancel = btCancel;
		enableCancelButton = _enableCancelButton;
	}

	//**************************************************************/
	//* set root pane used for default button handling
	public void initRootPane(JRootPane _rootPane)
	{
		// A null argument is ignored, so a root pane once set cannot be cleared.
		if(_rootPane != null) rootPane = _rootPane;
	}

	//**************************************************************/
	//* Getter to check if changes are applied
	//* false -> no change happened
	//* true -> change happend
	//**************************************************************/
	public boolean isActivated()
	{
		return activated;
	}

	//**************************************************************/
	//* Setter for if changes are applied
	//* false -> no change happened
	//* true -> change happend
	//**************************************************************/
	private void changeActivated(boolean isActivated)
	{
		activated = isActivated;
		ActivatedNotification();
	}

	//**************************************************************/
	//* Enable OK Button action, because Change has been happend
	//**************************************************************/
	public void activate()
	{
		changeActivated(true);
		buttonOK.setEnabled(true);
		// With enableCancelButton false, activate and deactivate leave the state of Cancel alone.
		if(enableCancelButton) buttonCancel.setEnabled(true);
		if(rootPane != null) rootPane.setDefaultButton(buttonOK);
		if(tabbedPane != null) tabbedPane.setCurrentTabChanged(true);
	}

	//**************************************************************/
	//* Enable Cancel Button action on error
	//**************************************************************/
	public void activateOnError()
	{
		// Neither sets the activated flag nor notifies listeners. Cancel is enabled even when
		// enableCancelButton is false, and it becomes the default button.
		buttonCancel.setEnabled(true);
		if(rootPane != null) rootPane.setDefaultButton(buttonCancel);
		if(tabbedPane != null) tabbedPane.setCurrentTabChanged(true);
	}

	//**************************************************************/
	//* Disabled OK Button action if no Change has been happend
	//**************************************************************/
	public void deactivate()
	{
		changeActivated(false);
		buttonOK.setEnabled(false);
		if(enableCancelButton) buttonCancel.setEnabled(false);
		if(rootPane != null) rootPane.setDefaultButton(buttonCancel);
		if(tabbedPane != null) tabbedPane.setCurrentTabChanged(false);
	}

	//**************************************************************/
	//* Interface
	//**************************************************************/
    public interface GuiUtilChangeHandlerActivatedInterface
    {
    	public void isActivated(boolean _isActivated);
    }
}
