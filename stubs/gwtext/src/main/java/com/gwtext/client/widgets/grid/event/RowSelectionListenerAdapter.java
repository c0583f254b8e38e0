// Stand-in for GWT-Ext: told when the selected rows of a grid change; does nothing, override what you need.
package com.gwtext.client.widgets.grid.event;

import com.gwtext.client.data.Record;
import com.gwtext.client.widgets.grid.RowSelectionModel;

public class RowSelectionListenerAdapter
{
	public void onRowSelect( RowSelectionModel sm, int rowIndex, Record record )
	{
	}

	public void onSelectionChange( RowSelectionModel sm )
	{
	}
}
