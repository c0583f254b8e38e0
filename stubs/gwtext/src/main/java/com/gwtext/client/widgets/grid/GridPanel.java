// Stand-in for GWT-Ext: a panel showing the records of a store as a table.
package com.gwtext.client.widgets.grid;

import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.HTML;
import com.gwtext.client.data.Record;
import com.gwtext.client.data.Store;
import com.gwtext.client.data.event.StoreListener;
import com.gwtext.client.widgets.Panel;
import com.gwtext.client.widgets.layout.FitLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of the store's records as wide as the grid, one column per column config, drawn again
 * whenever the store or the selection changes. A click on a sortable header sorts the store by that column, a click on a
 * row selects it alone, a click on an action element in a cell goes to the plugins.
 */
public class GridPanel extends Panel
{
	private final HTML table = new HTML();
	private Store store = null;
	private ColumnModel columnModel = null;
	private GridView view = null;
	private RowSelectionModel selectionModel = null;
	private String autoExpandColumn = null;
	private boolean stripeRows = false;
	private final List<GridPlugin> plugins = new ArrayList<GridPlugin>();
	private final StoreListener storeListener = new StoreListener()
	{
		public void onDataChanged( Store store )
		{
			if ( selectionModel != null )
			{
				selectionModel.keepOnly( store.getRecords() );
			}
			refresh();
		}
	};

	public GridPanel()
	{
		this( null, null );
	}

	public GridPanel( Store store, ColumnModel columnModel )
	{
		setLayout( new FitLayout() );
		table.setStyleName( "x-grid3" );
		add( table );
		table.addClickHandler( new ClickHandler()
		{
			public void onClick( ClickEvent event )
			{
				onTableClick( Element.as( event.getNativeEvent().getEventTarget() ) );
			}
		} );
		setSelectionModel( new RowSelectionModel() );
		setColumnModel( columnModel );
		setStore( store );
	}

	public void setStore( Store store )
	{
		this.store = store;
		if ( store != null )
		{
			store.addStoreListener( storeListener );
		}
		refresh();
	}

	public Store getStore()
	{
		return store;
	}

	public void setColumnModel( ColumnModel columnModel )
	{
		this.columnModel = columnModel;
		refresh();
	}

	public ColumnModel getColumnModel()
	{
		return columnModel;
	}

	public void setView( GridView view )
	{
		this.view = view;
		refresh();
	}

	public GridView getView()
	{
		if ( view == null )
		{
			view = new GridView();
		}
		return view;
	}

	public void setSelectionModel( RowSelectionModel selectionModel )
	{
		this.selectionModel = selectionModel;
		selectionModel.bind( this );
	}

	public RowSelectionModel getSelectionModel()
	{
		return selectionModel;
	}

	/**
	 * The column (by id, else data index) that takes the width the others leave.
	 */
	public void setAutoExpandColumn( String columnId )
	{
		autoExpandColumn = columnId;
		refresh();
	}

	public void setStripeRows( boolean stripeRows )
	{
		this.stripeRows = stripeRows;
		refresh();
	}

	/**
	 * The stand-in draws a load's records at once; there is no wait to mask.
	 */
	public void setLoadMask( boolean loadMask )
	{
	}

	public void addPlugin( GridPlugin plugin )
	{
		plugins.add( plugin );
	}

	/**
	 * Draws the table again from the store.
	 */
	public void refresh()
	{
		if ( columnModel == null )
		{
			return;
		}
		BaseColumnConfig[] cols = columnModel.getColumnConfigs();
		GridView v = getView();
		// fitted: each column gets its share of the width; else the widths given, the auto expand
		// column taking what is left
		int shown = 0;
		int total = 0;
		for ( BaseColumnConfig c : cols )
		{
			if ( !c.isHidden() )
			{
				shown++;
				total += c.getWidth();
			}
		}
		StringBuilder b = new StringBuilder( "<table class=\"x-grid3-table\"><colgroup>" );
		for ( BaseColumnConfig c : cols )
		{
			if ( c.isHidden() )
			{
				continue;
			}
			boolean expand = autoExpandColumn != null && autoExpandColumn.equals( c.getColumnId() );
			if ( v.isFit() && total > 0 )
			{
				b.append( "<col style=\"width:" + ( 100.0 * c.getWidth() / total ) + "%\">" );
			}
			else
			{
				// A width of zero or less leaves the column unsized here, unlike Ext, where a
				// column with no width gets the default of 100 pixels.
				b.append( expand || c.getWidth() <= 0 ? "<col>" : "<col style=\"width:" + c.getWidth() + "px\">" );
			}
		}
		b.append( "</colgroup><thead><tr class=\"x-grid3-hd-row\">" );
		for ( int i = 0; i < cols.length; i++ )
		{
			BaseColumnConfig c = cols[i];
			if ( c.isHidden() )
			{
				continue;
			}
			String cls = "x-grid3-hd";
			if ( c instanceof ColumnConfig && ( (ColumnConfig) c ).isSortable() )
			{
				cls += " x-grid3-hd-sortable";
				String field = ( (ColumnConfig) c ).getDataIndex();
				if ( store != null && field != null && field.equals( store.getSortField() ) )
				{
					cls += "DESC".equalsIgnoreCase( store.getSortDir() ) ? " sort-desc" : " sort-asc";
				}
			}
			b.append( "<th class=\"" + cls + "\" data-col=\"" + i + "\">" + c.getHeaderHtml() + "</th>" );
		}
		b.append( "</tr></thead><tbody>" );
		Record[] records = store == null ? new Record[0] : store.getRecords();
		for ( int row = 0; row < records.length; row++ )
		{
			Record r = records[row];
			RowParams params = new RowParams();
			String rowCls = "x-grid3-row";
			if ( stripeRows && row % 2 == 1 )
			{
				rowCls += " x-grid3-row-alt";
			}
			if ( selectionModel != null && selectionModel.isSelected( r ) )
			{
				rowCls += " x-grid3-row-selected";
			}
			String extra = v.getRowClass( r, row, params, store );
			if ( extra != null && !extra.isEmpty() )
			{
				rowCls += " " + extra;
			}
			b.append( "<tr class=\"" + rowCls + "\" data-row=\"" + row + "\">" );
			for ( int i = 0; i < cols.length; i++ )
			{
				BaseColumnConfig c = cols[i];
				if ( c.isHidden() )
				{
					continue;
				}
				CellMetadata meta = new CellMetadata();
				String html = c.renderCell( this, r, row, i, store, meta );
				b.append( "<td class=\"x-grid3-cell " + meta.getCssClass() + "\" data-col=\"" + i + "\" " + meta.getHtmlAttribute() + ">" );
				b.append( html == null ? "" : html ).append( "</td>" );
			}
			b.append( "</tr>" );
			if ( v.isEnableRowBody() && params.getBody() != null )
			{
				b.append( "<tr class=\"x-grid3-row-body\" data-row=\"" + row + "\"><td colspan=\"" + shown + "\">" + params.getBody() + "</td></tr>" );
			}
		}
		b.append( "</tbody></table>" );
		table.setHTML( b.toString() );
	}

	// finds what was clicked: an action, a header or a row
	private void onTableClick( Element target )
	{
		String action = null;
		int col = -1;
		for ( Element e = target; e != null && e != table.getElement(); e = e.getParentElement() )
		{
			if ( action == null && e.hasAttribute( "data-action" ) )
			{
				action = e.getAttribute( "data-action" );
			}
			if ( col < 0 && e.hasAttribute( "data-col" ) )
			{
				col = Integer.parseInt( e.getAttribute( "data-col" ) );
				if ( "TH".equalsIgnoreCase( e.getTagName() ) )
				{
					sortBy( col );
					return;
				}
			}
			if ( e.hasAttribute( "data-row" ) )
			{
				int row = Integer.parseInt( e.getAttribute( "data-row" ) );
				Record r = store.getAt( row );
				if ( action != null )
				{
					for ( GridPlugin p : new ArrayList<GridPlugin>( plugins ) )
					{
						p.onAction( this, r, action, row, col );
					}
					return;
				}
				if ( col >= 0 && columnModel.getColumnConfigs()[col].onCellClick( this, r, row ) )
				{
					return;
				}
				// This selects the clicked row alone whatever keys are held, unlike Ext, where
				// Ctrl and Shift clicks add to the selection.
				selectionModel.selectRow( row, false );
				return;
			}
		}
	}

	private void sortBy( int col )
	{
		BaseColumnConfig c = columnModel.getColumnConfigs()[col];
		if ( store == null || !( c instanceof ColumnConfig ) || !( (ColumnConfig) c ).isSortable() )
		{
			return;
		}
		String field = ( (ColumnConfig) c ).getDataIndex();
		boolean asc = !field.equals( store.getSortField() ) || "DESC".equalsIgnoreCase( store.getSortDir() );
		store.sort( field, asc ? "ASC" : "DESC" );
	}
}
