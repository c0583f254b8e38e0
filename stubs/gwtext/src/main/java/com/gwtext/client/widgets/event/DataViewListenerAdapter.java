// Stand-in for GWT-Ext: a data view listener that does nothing; override what you need.
package com.gwtext.client.widgets.event;

import com.google.gwt.user.client.Element;
import com.gwtext.client.widgets.DataView;

public class DataViewListenerAdapter implements DataViewListener
{
	public void onSelectionChange( DataView component, Element[] selections )
	{
	}
}
