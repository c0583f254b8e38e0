// Stand-in for GWT-Ext: items one below the other with a space between them.
package com.gwtext.client.widgets.layout;

import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.ui.Widget;

public class VerticalLayout extends ContainerLayout
{
	private final int spacing;

	public VerticalLayout( int spacing )
	{
		this.spacing = spacing;
	}

	public String getBodyStyle()
	{
		return "x-layout-vertical";
	}

	public void place( Widget item, LayoutData data )
	{
		item.getElement().getStyle().setMarginBottom( spacing, Unit.PX );
	}
}
