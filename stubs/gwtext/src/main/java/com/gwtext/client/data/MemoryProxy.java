// Stand-in for GWT-Ext: rows held in memory.
package com.gwtext.client.data;

import com.gwtext.client.core.UrlParam;

/**
 * Delivers all its rows at once, whatever page is asked for.
 */
public class MemoryProxy extends DataProxy
{
	private final Object[][] data;

	public MemoryProxy( Object[][] data )
	{
		this.data = data;
	}

	protected void load( int start, int limit, String sort, String dir, UrlParam[] params )
	{
		deliver( true, data.length, data );
	}
}
