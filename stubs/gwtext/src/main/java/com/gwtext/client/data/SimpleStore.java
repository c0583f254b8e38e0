// Stand-in for GWT-Ext: a store of one field filled from an array.
package com.gwtext.client.data;

/**
 * The client gives it no values: it starts empty and gets its records by add.
 */
public class SimpleStore extends Store
{
	public SimpleStore( String field, Object[] values )
	{
		super( null, null );
	}
}
