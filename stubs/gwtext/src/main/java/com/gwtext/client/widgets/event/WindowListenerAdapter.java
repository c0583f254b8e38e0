// Stand-in for GWT-Ext: told about a window's events; does nothing, override what you need.
package com.gwtext.client.widgets.event;

import com.gwtext.client.widgets.Panel;

public class WindowListenerAdapter extends PanelListenerAdapter
{
	/**
	 * The window was hidden or closed.
	 */
	public void onDeactivate( Panel panel )
	{
	}
}
