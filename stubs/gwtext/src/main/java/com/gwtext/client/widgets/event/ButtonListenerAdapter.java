// Stand-in for GWT-Ext: a button listener that does nothing; override what you need.
package com.gwtext.client.widgets.event;

import com.gwtext.client.core.EventObject;
import com.gwtext.client.widgets.Button;

public class ButtonListenerAdapter implements ButtonListener
{
	public void onClick( Button button, EventObject e )
	{
	}
}
