// Stand-in for GWT-Ext: a panel shown as a tile of a portal.
package com.gwtext.client.widgets.portal;

import com.gwtext.client.widgets.Panel;

public class Portlet extends Panel
{
	public Portlet()
	{
		addStyleName( "x-portlet" );
	}
}
