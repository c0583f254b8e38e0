// Stand-in for GWT-Ext: items one below the other; items of a fixed height keep it, the others share the rest.
package com.gwtext.client.widgets.layout;

import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.ui.Widget;

public class RowLayout extends ContainerLayout
{
	public String getBodyStyle()
	{
		return "x-layout-row";
	}

	public void place( Widget item, LayoutData data )
	{
		if ( data instanceof RowLayoutData )
		{
			item.addStyleName( "x-row-fixed" );
			item.getElement().getStyle().setHeight( ( (RowLayoutData) data ).getHeight(), Unit.PX );
		}
		else
		{
			item.addStyleName( "x-row-flex" );
		}
	}
}
