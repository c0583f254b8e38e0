// Stand-in for GWT-Ext: the definition of one field of a record.
package com.gwtext.client.data;

public abstract class FieldDef
{
	private final String name;

	protected FieldDef( String name )
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
