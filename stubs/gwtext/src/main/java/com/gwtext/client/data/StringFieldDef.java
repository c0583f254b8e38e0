// Stand-in for GWT-Ext: a text field of a record.
package com.gwtext.client.data;

public class StringFieldDef extends FieldDef
{
	public StringFieldDef( String name )
	{
		super( name );
	}
}
