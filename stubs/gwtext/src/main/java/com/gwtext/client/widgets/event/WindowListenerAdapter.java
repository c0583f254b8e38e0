// Stand-in for GWT-Ext: a window listener that does nothing; override what you need.
package com.gwtext.client.widgets.event;

import com.gwtext.client.widgets.Panel;

public class WindowListenerAdapter extends PanelListenerAdapter implements WindowListener
{
	public void onDeactivate( Panel panel )
	{
	}
}
