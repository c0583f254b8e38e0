// Stand-in for GWT-Ext: one row of a store, values by field name.
package com.gwtext.client.data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values by field name. Any name can be set; a change tells the record's store, at once or, between
 * beginEdit and endEdit, once at endEdit.
 */
public class Record
{
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private Store store = null;
	private boolean editing = false;
	private boolean changed = false;

	Record()
	{
	}

	void put( String field, Object value )
	{
		values.put( field, value );
	}

	void setStore( Store store )
	{
		this.store = store;
	}

	/**
	 * The field names that have a value, in the order they were set.
	 */
	public String[] getFields()
	{
		return values.keySet().toArray( new String[0] );
	}

	public Object getAsObject( String field )
	{
		return values.get( field );
	}

	/**
	 * The value as text, null when the field has none.
	 */
	public String getAsString( String field )
	{
		Object v = values.get( field );
		return v == null ? null : v.toString();
	}

	/**
	 * The value as a whole number, null when it is none.
	 */
	public Integer getAsInteger( String field )
	{
		Object v = values.get( field );
		try
		{
			return v == null ? null : Integer.valueOf( v.toString().trim() );
		}
		catch ( NumberFormatException e )
		{
			return null;
		}
	}

	public void set( String field, Object value )
	{
		values.put( field, value );
		changed = true;
		if ( !editing )
		{
			endEdit();
		}
	}

	public void beginEdit()
	{
		editing = true;
	}

	public void endEdit()
	{
		editing = false;
		if ( changed && store != null )
		{
			store.fireChanged();
		}
		changed = false;
	}
}
