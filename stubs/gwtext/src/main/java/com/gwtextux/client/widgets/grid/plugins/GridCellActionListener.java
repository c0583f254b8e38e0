// Stand-in for the GWT-Ext ux add-on: told when a cell action is clicked.
package com.gwtextux.client.widgets.grid.plugins;

import com.gwtext.client.data.Record;
import com.gwtext.client.widgets.grid.GridPanel;

public interface GridCellActionListener
{
	/**
	 * The action was clicked; false stops the listeners after this one.
	 */
	boolean execute( GridPanel grid, Record record, String action, Object value, String dataIndex, int rowIndex, int colIndex );
}
