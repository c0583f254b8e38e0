// Stand-in for GWT-Ext: told when a button is clicked.
package com.gwtext.client.widgets.event;

import com.gwtext.client.core.EventObject;
import com.gwtext.client.widgets.Button;

public interface ButtonListener
{
	void onClick( Button button, EventObject e );
}
