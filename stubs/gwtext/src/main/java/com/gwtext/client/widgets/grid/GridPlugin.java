// Stand-in for GWT-Ext: something added to a grid that hears clicks on its cells.
package com.gwtext.client.widgets.grid;

import com.gwtext.client.data.Record;

public interface GridPlugin
{
	/**
	 * A click on an element with a data-action attribute in a cell; action is its value.
	 */
	void onAction( GridPanel grid, Record record, String action, int rowIndex, int colIndex );
}
