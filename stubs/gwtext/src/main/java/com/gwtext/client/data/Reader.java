// Stand-in for GWT-Ext: turns rows of a proxy into records.
package com.gwtext.client.data;

public abstract class Reader
{
	abstract Record[] read( Object[][] rows );
}
