// Stand-in for GWT-Ext: a text shown when the mouse rests on an element (its title).
package com.gwtext.client.widgets;

import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.Widget;

public class ToolTip
{
	private final String text;

	public ToolTip( String text )
	{
		this.text = text;
	}

	public void applyTo( Element element )
	{
		element.setTitle( text );
	}

	public void applyTo( Widget widget )
	{
		applyTo( widget.getElement() );
	}
}
