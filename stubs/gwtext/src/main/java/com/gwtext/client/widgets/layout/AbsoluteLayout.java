// Stand-in for GWT-Ext: items at given positions in the body.
package com.gwtext.client.widgets.layout;

import com.google.gwt.dom.client.Style.Position;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.ui.Widget;

public class AbsoluteLayout extends ContainerLayout
{
	public String getBodyStyle()
	{
		return "x-layout-absolute";
	}

	public void place( Widget item, LayoutData data )
	{
		if ( data instanceof AbsoluteLayoutData )
		{
			AbsoluteLayoutData d = (AbsoluteLayoutData) data;
			item.getElement().getStyle().setPosition( Position.ABSOLUTE );
			item.getElement().getStyle().setLeft( d.getX(), Unit.PX );
			item.getElement().getStyle().setTop( d.getY(), Unit.PX );
		}
	}
}
