// Stand-in for GWT-Ext: a small button in a panel's header.
package com.gwtext.client.widgets;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;
import com.gwtext.client.core.Function;

public class Tool
{
	// the kinds of tool: the name of their icon
	public static final String CLOSE = "close";
	public static final String GEAR = "gear";
	public static final String UP = "up";
	public static final String TOGGLE = "toggle";

	private final String type;
	private final Function handler;

	public Tool( String type, Function handler )
	{
		this.type = type;
		this.handler = handler;
	}

	Widget createWidget()
	{
		HTML w = new HTML( "&nbsp;" );
		w.setStyleName( "x-tool" );
		w.addStyleName( "x-tool-" + type );
		w.addClickHandler( new ClickHandler()
		{
			public void onClick( ClickEvent event )
			{
				event.stopPropagation();
				handler.execute();
			}
		} );
		return w;
	}
}
