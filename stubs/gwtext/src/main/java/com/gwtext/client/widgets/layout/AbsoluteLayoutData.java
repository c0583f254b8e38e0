// Stand-in for GWT-Ext: the position of an item in an absolute layout.
package com.gwtext.client.widgets.layout;

public class AbsoluteLayoutData extends LayoutData
{
	private final int x;
	private final int y;

	public AbsoluteLayoutData( int x, int y )
	{
		this.x = x;
		this.y = y;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}
}
