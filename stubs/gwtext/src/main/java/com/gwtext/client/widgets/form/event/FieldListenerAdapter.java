// Stand-in for GWT-Ext: told about a field's events; does nothing, override what you need.
package com.gwtext.client.widgets.form.event;

import com.gwtext.client.core.EventObject;
import com.gwtext.client.widgets.form.Field;

public class FieldListenerAdapter
{
	/**
	 * Enter was pressed in the field.
	 */
	public void onSpecialKey( Field field, EventObject e )
	{
	}
}
