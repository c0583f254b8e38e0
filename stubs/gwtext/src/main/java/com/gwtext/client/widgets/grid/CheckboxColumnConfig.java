// Stand-in for GWT-Ext: a grid column of check boxes that select rows.
package com.gwtext.client.widgets.grid;

import com.gwtext.client.data.Record;
import com.gwtext.client.data.Store;

/**
 * A check box per row showing whether the row is selected; a click on it adds the row to the
 * selection or takes it out, keeping the other selected rows.
 */
public class CheckboxColumnConfig extends BaseColumnConfig
{
	private final RowSelectionModel selectionModel;

	public CheckboxColumnConfig( RowSelectionModel selectionModel )
	{
		this.selectionModel = selectionModel;
	}

	protected String getHeaderHtml()
	{
		return "";
	}

	protected String renderCell( GridPanel grid, Record record, int rowIndex, int colIndex, Store store, CellMetadata meta )
	{
		meta.setCssClass( "x-grid3-check-col" );
		return "<input type=\"checkbox\" tabindex=\"-1\"" + ( selectionModel.isSelected( record ) ? " checked" : "" ) + ">";
	}

	protected boolean onCellClick( GridPanel grid, Record record, int rowIndex )
	{
		selectionModel.toggle( record );
		return true;
	}

	protected int getWidth()
	{
		return 24;
	}
}
