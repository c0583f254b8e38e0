// Stand-in for GWT-Ext: a grid column showing one field of the records.
package com.gwtext.client.widgets.grid;

import com.gwtext.client.data.Record;
import com.gwtext.client.data.Store;
import com.gwtext.client.util.Format;

/**
 * Shows the field dataIndex, through the renderer if there is one, else the value as HTML.
 */
public class ColumnConfig extends BaseColumnConfig
{
	private String header;
	private String dataIndex;
	private int width;
	private boolean sortable;
	private Renderer renderer;
	private String id;
	private boolean hidden = false;

	public ColumnConfig( String header, String dataIndex, int width )
	{
		this( header, dataIndex, width, false, null, null );
	}

	public ColumnConfig( String header, String dataIndex, int width, boolean sortable )
	{
		this( header, dataIndex, width, sortable, null, null );
	}

	public ColumnConfig( String header, String dataIndex, int width, boolean sortable, Renderer renderer )
	{
		this( header, dataIndex, width, sortable, renderer, null );
	}

	public ColumnConfig( String header, String dataIndex, int width, boolean sortable, Renderer renderer, String id )
	{
		this.header = header;
		this.dataIndex = dataIndex;
		this.width = width;
		this.sortable = sortable;
		this.renderer = renderer;
		this.id = id;
	}

	public String getDataIndex()
	{
		return dataIndex;
	}

	public void setId( String id )
	{
		this.id = id;
	}

	public void setRenderer( Renderer renderer )
	{
		this.renderer = renderer;
	}

	public void setHidden( boolean hidden )
	{
		this.hidden = hidden;
	}

	public void setSortable( boolean sortable )
	{
		this.sortable = sortable;
	}

	public boolean isSortable()
	{
		return sortable;
	}

	protected String getHeaderHtml()
	{
		// The header is escaped here, unlike Ext, which puts the header text into the grid as
		// HTML.
		return header == null ? "" : Format.htmlEncode( header );
	}

	protected String renderCell( GridPanel grid, Record record, int rowIndex, int colIndex, Store store, CellMetadata meta )
	{
		Object value = record.getAsObject( dataIndex );
		if ( renderer != null )
		{
			return renderer.render( value, meta, record, rowIndex, colIndex, store );
		}
		return value == null ? "" : value.toString();
	}

	protected boolean isHidden()
	{
		return hidden;
	}

	protected int getWidth()
	{
		return width;
	}

	/**
	 * The id, else the data index: what the grid's auto expand column names.
	 */
	protected String getColumnId()
	{
		// The fallback is the data index here, unlike Ext, where a column with no id gets its
		// index number as its id.
		return id != null ? id : dataIndex;
	}
}
