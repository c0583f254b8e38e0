// Stand-in for GWT-Ext: items one below the other, each as wide as the body.
package com.gwtext.client.widgets.layout;

import com.google.gwt.user.client.ui.Widget;

public class AnchorLayout extends ContainerLayout
{
	public String getBodyStyle()
	{
		return "x-layout-anchor";
	}

	public void place( Widget item, LayoutData data )
	{
		item.getElement().getStyle().setProperty( "width", "100%" );
	}
}
