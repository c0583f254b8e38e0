// Stand-in for GWT-Ext: a panel listener that does nothing; override what you need.
package com.gwtext.client.widgets.event;

import com.gwtext.client.widgets.Panel;

public class PanelListenerAdapter implements PanelListener
{
	public void onClose( Panel panel )
	{
	}
}
