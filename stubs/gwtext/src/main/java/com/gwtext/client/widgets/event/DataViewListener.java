// Stand-in for GWT-Ext: told when the selection of a data view changes.
package com.gwtext.client.widgets.event;

import com.google.gwt.user.client.Element;
import com.gwtext.client.widgets.DataView;

public interface DataViewListener
{
	void onSelectionChange( DataView component, Element[] selections );
}
