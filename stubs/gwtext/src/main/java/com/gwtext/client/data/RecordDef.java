// Stand-in for GWT-Ext: the fields of the records of a store.
package com.gwtext.client.data;

/**
 * The ordered fields of a kind of record; values are given by position.
 */
public class RecordDef
{
	private final FieldDef[] fields;

	public RecordDef( FieldDef[] fields )
	{
		this.fields = fields;
	}

	/**
	 * A record with value i in field i; missing values stay unset, extra values are dropped.
	 */
	public Record createRecord( Object[] values )
	{
		Record r = new Record();
		for ( int i = 0; i < fields.length && i < values.length; i++ )
		{
			r.put( fields[i].getName(), values[i] );
		}
		return r;
	}
}
