// Stand-in for GWT-Ext: a column of a grid.
package com.gwtext.client.widgets.grid;

import com.gwtext.client.data.Record;
import com.gwtext.client.data.Store;

/**
 * A column of a grid: its header and the HTML of its cells.
 */
public abstract class BaseColumnConfig
{
	/**
	 * HTML of the header.
	 */
	protected abstract String getHeaderHtml();

	/**
	 * HTML of the cell of the record in row rowIndex, column colIndex.
	 */
	protected abstract String renderCell( GridPanel grid, Record record, int rowIndex, int colIndex, Store store, CellMetadata meta );

	/**
	 * A click in a cell of this column; true when the column took the click (the row selection
	 * then stays as it is).
	 */
	protected boolean onCellClick( GridPanel grid, Record record, int rowIndex )
	{
		return false;
	}

	protected boolean isHidden()
	{
		return false;
	}

	protected int getWidth()
	{
		return 0;
	}

	protected String getColumnId()
	{
		return null;
	}
}
