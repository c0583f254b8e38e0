// Stand-in for GWT-Ext: a small button in a panel's header.
package com.gwtext.client.widgets;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;
import com.gwtext.client.core.Function;

public class Tool
{
	/**
	 * The kind of a tool: its icon.
	 */
	public static class ToolType
	{
		private final String name;

		ToolType( String name )
		{
			this.name = name;
		}

		public String getName()
		{
			return name;
		}
	}

	public static final ToolType CLOSE = new ToolType( "close" );
	public static final ToolType GEAR = new ToolType( "gear" );
	public static final ToolType UP = new ToolType( "up" );
	public static final ToolType TOGGLE = new ToolType( "toggle" );

	private final ToolType type;
	private final Function handler;

	public Tool( ToolType type, Function handler )
	{
		this.type = type;
		this.handler = handler;
	}

	Widget createWidget()
	{
		HTML w = new HTML( "&nbsp;" );
		w.setStyleName( "x-tool" );
		w.addStyleName( "x-tool-" + type.getName() );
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
