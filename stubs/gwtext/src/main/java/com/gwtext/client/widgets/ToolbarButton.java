// Stand-in for GWT-Ext: a button on a toolbar.
package com.gwtext.client.widgets;

public class ToolbarButton extends Button
{
	public ToolbarButton()
	{
	}

	public ToolbarButton( String text )
	{
		this();
		setText( text );
	}
}
