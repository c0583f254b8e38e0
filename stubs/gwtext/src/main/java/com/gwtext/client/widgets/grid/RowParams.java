// Stand-in for GWT-Ext: what a grid view adds to a row, its row body.
package com.gwtext.client.widgets.grid;

public class RowParams
{
	private String body = null;

	/**
	 * HTML shown under the row's cells, when the view has row bodies.
	 */
	public void setBody( String body )
	{
		this.body = body;
	}

	public String getBody()
	{
		return body;
	}
}
