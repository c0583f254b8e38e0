// Stand-in for GWT-Ext: told when a button is clicked; does nothing, override what you need.
package com.gwtext.client.widgets.event;

import com.gwtext.client.core.EventObject;
import com.gwtext.client.widgets.Button;

public class ButtonListenerAdapter
{
	public void onClick( Button button, EventObject e )
	{
	}
}
