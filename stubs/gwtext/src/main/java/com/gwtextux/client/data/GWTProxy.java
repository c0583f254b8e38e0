// Stand-in for the GWT-Ext ux add-on: a data proxy whose rows come from a GWT-RPC call.
package com.gwtextux.client.data;

import com.google.gwt.core.client.JavaScriptObject;
import com.gwtext.client.core.UrlParam;
import com.gwtext.client.data.DataProxy;

/**
 * A proxy whose subclass fetches the rows (over RPC, say) in load and hands them back with
 * loadResponse. The handle o of a load is passed back with its response; the stand-in's store
 * does not need it and passes null.
 */
public abstract class GWTProxy extends DataProxy
{
	public abstract void load( int start, int limit, String sort, String dir, JavaScriptObject o, UrlParam[] baseParams );

	protected void load( int start, int limit, String sort, String dir, UrlParam[] params )
	{
		load( start, limit, sort, dir, null, params );
	}

	/**
	 * The rows of a load, total the size of the whole list.
	 */
	public void loadResponse( JavaScriptObject o, boolean success, int total, String[][] data )
	{
		deliver( success, total, data );
	}

	/**
	 * A load that brought no rows (a failure, with a null result).
	 */
	public void loadResponse( JavaScriptObject o, boolean success, int total, JavaScriptObject data )
	{
		deliver( success && data == null, total, new String[0][] );
	}
}
