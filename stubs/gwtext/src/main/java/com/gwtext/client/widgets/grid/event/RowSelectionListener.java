// Stand-in for GWT-Ext: told when the selected rows of a grid change.
package com.gwtext.client.widgets.grid.event;

import com.gwtext.client.data.Record;
import com.gwtext.client.widgets.grid.RowSelectionModel;

public interface RowSelectionListener
{
	void onRowSelect( RowSelectionModel sm, int rowIndex, Record record );

	void onSelectionChange( RowSelectionModel sm );
}
