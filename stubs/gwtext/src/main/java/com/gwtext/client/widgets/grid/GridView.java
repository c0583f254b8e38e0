// Stand-in for GWT-Ext: how a grid draws its rows.
package com.gwtext.client.widgets.grid;

import com.gwtext.client.data.Record;
import com.gwtext.client.data.Store;

/**
 * Row classes and row bodies of a grid, and whether the columns fill its width.
 */
public class GridView
{
	private boolean forceFit = false;
	private boolean autoFill = false;
	private boolean enableRowBody = false;

	/**
	 * Extra style class of a row; may set the row's body in rowParams.
	 */
	public String getRowClass( Record record, int index, RowParams rowParams, Store store )
	{
		return "";
	}

	public void setForceFit( boolean forceFit )
	{
		this.forceFit = forceFit;
	}

	public void setAutoFill( boolean autoFill )
	{
		this.autoFill = autoFill;
	}

	/**
	 * Columns are stretched to the grid's width.
	 */
	boolean isFit()
	{
		return forceFit || autoFill;
	}

	public void setEnableRowBody( boolean enableRowBody )
	{
		this.enableRowBody = enableRowBody;
	}

	boolean isEnableRowBody()
	{
		return enableRowBody;
	}
}
