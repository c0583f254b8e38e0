// Stand-in for the GWT-Ext ux add-on: handles the clicks on cell actions of a grid.
package com.gwtextux.client.widgets.grid.plugins;

import com.gwtext.client.data.Record;
import com.gwtext.client.widgets.grid.BaseColumnConfig;
import com.gwtext.client.widgets.grid.GridPanel;
import com.gwtext.client.widgets.grid.GridPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * On a click on a cell action: the action's own listener, then the plugin's listeners, each
 * until one returns false. The action name handed on is the value of the action's iconIndex
 * field.
 */
public class GridCellActionsPlugin implements GridPlugin
{
	private final List<GridCellActionListener> listeners = new ArrayList<GridCellActionListener>();

	/**
	 * align and width of the action area in its cell; the stand-in leaves them to the style the
	 * action gives its area.
	 */
	public GridCellActionsPlugin( String align, String width )
	{
	}

	public void addActionListener( GridCellActionListener listener )
	{
		listeners.add( listener );
	}

	public void onAction( GridPanel grid, Record record, String action, int rowIndex, int colIndex )
	{
		BaseColumnConfig c = grid.getColumnModel().getColumnConfigs()[colIndex];
		if ( !( c instanceof ColumnWithCellActionsConfig ) )
		{
			return;
		}
		ColumnWithCellActionsConfig col = (ColumnWithCellActionsConfig) c;
		GridCellAction a = col.getCellActions()[Integer.parseInt( action )];
		String name = a.getIconIndex() == null ? null : record.getAsString( a.getIconIndex() );
		Object value = record.getAsObject( col.getDataIndex() );
		List<GridCellActionListener> all = new ArrayList<GridCellActionListener>();
		if ( a.getGridCellActionListener() != null )
		{
			all.add( a.getGridCellActionListener() );
		}
		all.addAll( listeners );
		for ( GridCellActionListener l : all )
		{
			if ( !l.execute( grid, record, name, value, col.getDataIndex(), rowIndex, colIndex ) )
			{
				return;
			}
		}
	}
}
