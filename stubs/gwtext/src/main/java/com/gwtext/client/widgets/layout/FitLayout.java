// Stand-in for GWT-Ext: each item fills the body.
package com.gwtext.client.widgets.layout;

import com.google.gwt.user.client.ui.Widget;

public class FitLayout extends ContainerLayout
{
	public String getBodyStyle()
	{
		return "x-layout-fit";
	}

	public void place( Widget item, LayoutData data )
	{
		item.addStyleName( "x-fit-item" );
	}
}
