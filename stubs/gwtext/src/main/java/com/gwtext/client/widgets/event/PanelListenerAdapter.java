// Stand-in for GWT-Ext: told about a panel's events; does nothing, override what you need.
package com.gwtext.client.widgets.event;

import com.gwtext.client.widgets.Panel;

public class PanelListenerAdapter
{
	/**
	 * The panel (a window) was closed.
	 */
	public void onClose( Panel panel )
	{
	}
}
