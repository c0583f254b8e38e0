// Stand-in for GWT-Ext: reads rows of values by position into records.
package com.gwtext.client.data;

public class ArrayReader
{
	private final RecordDef recordDef;

	public ArrayReader( RecordDef recordDef )
	{
		this.recordDef = recordDef;
	}

	Record[] read( Object[][] rows )
	{
		Record[] records = new Record[rows.length];
		for ( int i = 0; i < rows.length; i++ )
		{
			records[i] = recordDef.createRecord( rows[i] );
		}
		return records;
	}
}
