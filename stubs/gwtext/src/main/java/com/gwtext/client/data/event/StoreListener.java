// Stand-in for GWT-Ext: told when the records of a store change.
package com.gwtext.client.data.event;

import com.gwtext.client.data.Store;

public interface StoreListener
{
	/**
	 * Records were loaded, added, removed or changed.
	 */
	void onDataChanged( Store store );
}
