// Stand-in for the GWT-Ext ux add-on: a grid column whose cells hold clickable actions.
package com.gwtextux.client.widgets.grid.plugins;

import com.gwtext.client.data.Record;
import com.gwtext.client.data.Store;
import com.gwtext.client.util.Format;
import com.gwtext.client.widgets.grid.CellMetadata;
import com.gwtext.client.widgets.grid.ColumnConfig;
import com.gwtext.client.widgets.grid.GridPanel;
import com.gwtext.client.widgets.grid.Renderer;

/**
 * A column whose cell content is wrapped in one clickable area per action (data-action: the
 * action's index); a GridCellActionsPlugin on the grid handles the clicks.
 */
public class ColumnWithCellActionsConfig extends ColumnConfig
{
	private GridCellAction[] cellActions = new GridCellAction[0];

	public ColumnWithCellActionsConfig( String header, String dataIndex, int width, boolean sortable, Renderer renderer )
	{
		super( header, dataIndex, width, sortable, renderer );
	}

	public void setCellActions( GridCellAction[] cellActions )
	{
		this.cellActions = cellActions;
	}

	public GridCellAction[] getCellActions()
	{
		return cellActions;
	}

	protected String renderCell( GridPanel grid, Record record, int rowIndex, int colIndex, Store store, CellMetadata meta )
	{
		String html = super.renderCell( grid, record, rowIndex, colIndex, store, meta );
		StringBuilder b = new StringBuilder();
		for ( int i = 0; i < cellActions.length; i++ )
		{
			b.append( "<div class=\"ux-cell-action\" data-action=\"" + i + "\" style=\"" + Format.htmlEncode( cellActions[i].getStyle() ) + "\">" );
			b.append( i == 0 ? html : "" ).append( "</div>" );
		}
		return cellActions.length == 0 ? html : b.toString();
	}
}
