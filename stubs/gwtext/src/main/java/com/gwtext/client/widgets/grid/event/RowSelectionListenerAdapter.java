// Stand-in for GWT-Ext: a row selection listener that does nothing; override what you need.
package com.gwtext.client.widgets.grid.event;

import com.gwtext.client.data.Record;
import com.gwtext.client.widgets.grid.RowSelectionModel;

public class RowSelectionListenerAdapter implements RowSelectionListener
{
	public void onRowSelect( RowSelectionModel sm, int rowIndex, Record record )
	{
	}

	public void onSelectionChange( RowSelectionModel sm )
	{
	}
}
