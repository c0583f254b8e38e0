// Stand-in for GWT-Ext: where a store gets its rows from.
package com.gwtext.client.data;

import com.gwtext.client.core.UrlParam;

/**
 * Source of the rows of a store. A proxy answers a load with deliver, at once or later.
 */
public abstract class DataProxy
{
	private Store store = null;

	void setStore( Store store )
	{
		this.store = store;
	}

	/**
	 * Asked for the rows start .. start + limit - 1 (all when limit is not positive), sorted by
	 * field sort in direction dir ("ASC"/"DESC", null: unsorted).
	 */
	protected abstract void load( int start, int limit, String sort, String dir, UrlParam[] params );

	/**
	 * Hands the rows of a load to the store; total is the size of the whole list.
	 */
	protected void deliver( boolean success, int total, Object[][] rows )
	{
		store.loaded( success, total, rows );
	}
}
