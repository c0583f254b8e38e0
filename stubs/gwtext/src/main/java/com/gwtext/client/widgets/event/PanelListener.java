// Stand-in for GWT-Ext: told about a panel's events.
package com.gwtext.client.widgets.event;

import com.gwtext.client.widgets.Panel;

public interface PanelListener
{
	/**
	 * The panel (a window) was closed.
	 */
	void onClose( Panel panel );
}
