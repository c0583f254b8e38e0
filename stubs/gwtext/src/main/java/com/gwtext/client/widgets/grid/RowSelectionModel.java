// Stand-in for GWT-Ext: the selected rows of a grid.
package com.gwtext.client.widgets.grid;

import com.gwtext.client.data.Record;
import com.gwtext.client.widgets.grid.event.RowSelectionListenerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The selected records of a grid, in the order they were selected. A click selects its row alone;
 * its check box (CheckboxColumnConfig) adds the row or takes it out (unless single select).
 */
public class RowSelectionModel
{
	private final boolean singleSelect;
	private final List<Record> selected = new ArrayList<Record>();
	private final List<RowSelectionListenerAdapter> listeners = new ArrayList<RowSelectionListenerAdapter>();
	private GridPanel grid = null;

	public RowSelectionModel()
	{
		this( false );
	}

	public RowSelectionModel( boolean singleSelect )
	{
		this.singleSelect = singleSelect;
	}

	void bind( GridPanel grid )
	{
		this.grid = grid;
	}

	public void addListener( RowSelectionListenerAdapter listener )
	{
		listeners.add( listener );
	}

	public Record[] getSelections()
	{
		return selected.toArray( new Record[0] );
	}

	public boolean isSelected( Record record )
	{
		return selected.contains( record );
	}

	public void selectFirstRow()
	{
		if ( grid != null && grid.getStore() != null && grid.getStore().getCount() > 0 )
		{
			selectRow( 0, false );
		}
	}

	public void clearSelections()
	{
		if ( !selected.isEmpty() )
		{
			selected.clear();
			changed();
		}
	}

	/**
	 * Selects the row; keep: the rows selected before stay selected.
	 */
	void selectRow( int rowIndex, boolean keep )
	{
		Record r = grid.getStore().getAt( rowIndex );
		if ( !keep || singleSelect )
		{
			selected.clear();
		}
		if ( !selected.contains( r ) )
		{
			selected.add( r );
		}
		for ( RowSelectionListenerAdapter l : new ArrayList<RowSelectionListenerAdapter>( listeners ) )
		{
			l.onRowSelect( this, rowIndex, r );
		}
		changed();
	}

	/**
	 * Adds the record to the selection or takes it out.
	 */
	void toggle( Record record )
	{
		if ( selected.remove( record ) )
		{
			changed();
		}
		else
		{
			selectRow( grid.getStore().indexOf( record ), true );
		}
	}

	/**
	 * Drops selected records that are no longer in the grid's store.
	 */
	void keepOnly( Record[] records )
	{
		List<Record> present = new ArrayList<Record>();
		for ( Record r : records )
		{
			present.add( r );
		}
		if ( selected.retainAll( present ) )
		{
			for ( RowSelectionListenerAdapter l : new ArrayList<RowSelectionListenerAdapter>( listeners ) )
			{
				l.onSelectionChange( this );
			}
		}
	}

	private void changed()
	{
		if ( grid != null )
		{
			grid.refresh();
		}
		for ( RowSelectionListenerAdapter l : new ArrayList<RowSelectionListenerAdapter>( listeners ) )
		{
			l.onSelectionChange( this );
		}
	}
}
