// Stand-in for GWT-Ext: told when the selection of a data view changes; does nothing, override what you need.
package com.gwtext.client.widgets.event;

import com.google.gwt.user.client.Element;
import com.gwtext.client.widgets.DataView;

public class DataViewListenerAdapter
{
	public void onSelectionChange( DataView component, Element[] selections )
	{
	}
}
