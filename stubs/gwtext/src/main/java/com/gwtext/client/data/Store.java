// Stand-in for GWT-Ext: the records a grid or data view shows, loaded through a proxy.
package com.gwtext.client.data;

import com.gwtext.client.core.UrlParam;
import com.gwtext.client.data.event.StoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Records loaded by a proxy and reader (or added one by one). A load replaces all records; every
 * change is told to the store's listeners. With remote sort, sorting loads again with the sort
 * field; else the records are sorted here.
 */
public class Store
{
	private final DataProxy proxy;
	private final ArrayReader reader;
	private boolean remoteSort;
	private final List<Record> records = new ArrayList<Record>();
	private final List<StoreListener> listeners = new ArrayList<StoreListener>();
	private int start = 0;
	private int limit = 0;
	private int totalCount = 0;
	private String sortField = null;
	private String sortDir = null;

	public Store( DataProxy proxy, ArrayReader reader )
	{
		this( proxy, reader, false );
	}

	public Store( DataProxy proxy, ArrayReader reader, boolean remoteSort )
	{
		this.proxy = proxy;
		this.reader = reader;
		this.remoteSort = remoteSort;
		if ( proxy != null )
		{
			proxy.setStore( this );
		}
	}

	public void setRemoteSort( boolean remoteSort )
	{
		this.remoteSort = remoteSort;
	}

	public void addStoreListener( StoreListener listener )
	{
		listeners.add( listener );
	}

	/**
	 * Loads the same page as the last load (the first load: all records).
	 */
	public void load()
	{
		load( start, limit );
	}

	/**
	 * Loads the records start .. start + limit - 1 (all when limit is not positive).
	 */
	public void load( int start, int limit )
	{
		this.start = start;
		this.limit = limit;
		if ( proxy != null )
		{
			proxy.load( start, limit, sortField, sortDir, new UrlParam[0] );
		}
	}

	public void reload()
	{
		load();
	}

	void loaded( boolean success, int total, Object[][] rows )
	{
		if ( success && rows != null )
		{
			for ( Record r : records )
			{
				r.setStore( null );
			}
			records.clear();
			for ( Record r : reader.read( rows ) )
			{
				r.setStore( this );
				records.add( r );
			}
			if ( !remoteSort && sortField != null )
			{
				sortHere();
			}
			totalCount = total;
		}
		fireChanged();
	}

	/**
	 * Sorts by field in direction dir ("ASC" or "DESC").
	 */
	public void sort( String field, String dir )
	{
		sortField = field;
		sortDir = dir;
		if ( remoteSort )
		{
			load( start, limit );
		}
		else
		{
			sortHere();
			fireChanged();
		}
	}

	private void sortHere()
	{
		final String field = sortField;
		final int sign = "DESC".equalsIgnoreCase( sortDir ) ? -1 : 1;
		Collections.sort( records, new Comparator<Record>()
		{
			public int compare( Record a, Record b )
			{
				String x = a.getAsString( field );
				String y = b.getAsString( field );
				if ( x == null || y == null )
				{
					return sign * ( ( x == null ? 0 : 1 ) - ( y == null ? 0 : 1 ) );
				}
				return sign * x.compareToIgnoreCase( y );
			}
		} );
	}

	public String getSortField()
	{
		return sortField;
	}

	public String getSortDir()
	{
		return sortDir;
	}

	/**
	 * First record of the last load.
	 */
	public int getStart()
	{
		return start;
	}

	/**
	 * Number of records of the whole list, as the proxy told at the last load.
	 */
	public int getTotalCount()
	{
		return Math.max( totalCount, records.size() );
	}

	public void add( Record record )
	{
		record.setStore( this );
		records.add( record );
		fireChanged();
	}

	public void removeAll()
	{
		for ( Record r : records )
		{
			r.setStore( null );
		}
		records.clear();
		totalCount = 0;
		fireChanged();
	}

	/**
	 * Changes are kept at once; nothing is left to commit.
	 */
	public void commitChanges()
	{
	}

	public Record[] getRecords()
	{
		return records.toArray( new Record[0] );
	}

	public int getCount()
	{
		return records.size();
	}

	public Record getAt( int index )
	{
		return records.get( index );
	}

	public int indexOf( Record record )
	{
		return records.indexOf( record );
	}

	/**
	 * The records whose field has the given value.
	 */
	public Record[] query( String field, String value )
	{
		List<Record> found = new ArrayList<Record>();
		for ( Record r : records )
		{
			String v = r.getAsString( field );
			if ( v != null && v.equals( value ) )
			{
				found.add( r );
			}
		}
		return found.toArray( new Record[0] );
	}

	void fireChanged()
	{
		for ( StoreListener l : new ArrayList<StoreListener>( listeners ) )
		{
			l.onDataChanged( this );
		}
	}
}
