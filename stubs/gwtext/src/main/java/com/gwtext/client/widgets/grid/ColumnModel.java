// Stand-in for GWT-Ext: the columns of a grid.
package com.gwtext.client.widgets.grid;

public class ColumnModel
{
	private final BaseColumnConfig[] columns;

	public ColumnModel( BaseColumnConfig[] columns )
	{
		this.columns = columns;
	}

	public BaseColumnConfig[] getColumnConfigs()
	{
		return columns;
	}

	public int getColumnCount()
	{
		return columns.length;
	}
}
