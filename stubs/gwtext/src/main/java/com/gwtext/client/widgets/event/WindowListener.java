// Stand-in for GWT-Ext: told about a window's events.
package com.gwtext.client.widgets.event;

import com.gwtext.client.widgets.Panel;

public interface WindowListener extends PanelListener
{
	/**
	 * The window was hidden or closed.
	 */
	void onDeactivate( Panel panel );
}
