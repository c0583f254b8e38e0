// Stand-in for GWT-Ext: a store of one field filled from an array.
package com.gwtext.client.data;

public class SimpleStore extends Store
{
	public SimpleStore( String field, Object[] values )
	{
		super( null, null );
		RecordDef def = new RecordDef( new FieldDef[] { new StringFieldDef( field ) } );
		for ( Object v : values )
		{
			add( def.createRecord( new Object[] { v } ) );
		}
	}
}
