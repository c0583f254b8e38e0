// Stand-in for GWT-Ext: the height of an item in a row layout.
package com.gwtext.client.widgets.layout;

public class RowLayoutData extends LayoutData
{
	private final int height;

	public RowLayoutData( int height )
	{
		this.height = height;
	}

	public int getHeight()
	{
		return height;
	}
}
