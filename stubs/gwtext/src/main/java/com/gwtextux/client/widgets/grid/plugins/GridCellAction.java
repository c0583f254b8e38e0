// Stand-in for the GWT-Ext ux add-on: a clickable action in a grid cell.
package com.gwtextux.client.widgets.grid.plugins;

/**
 * An action in a cell: iconIndex names the field whose value is the action's name, style is the
 * CSS of its clickable area.
 */
public class GridCellAction
{
	private String iconIndex = null;
	private String style = "";
	private GridCellActionListener listener = null;

	public void setIconIndex( String iconIndex )
	{
		this.iconIndex = iconIndex;
	}

	public String getIconIndex()
	{
		return iconIndex;
	}

	public void setStyle( String style )
	{
		this.style = style;
	}

	public String getStyle()
	{
		return style;
	}

	public void setGridCellActionListener( GridCellActionListener listener )
	{
		this.listener = listener;
	}

	public GridCellActionListener getGridCellActionListener()
	{
		return listener;
	}
}
