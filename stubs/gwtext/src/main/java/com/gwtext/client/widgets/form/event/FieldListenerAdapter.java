// Stand-in for GWT-Ext: a field listener that does nothing; override what you need.
package com.gwtext.client.widgets.form.event;

import com.gwtext.client.core.EventObject;
import com.gwtext.client.widgets.form.Field;

public class FieldListenerAdapter implements FieldListener
{
	public void onSpecialKey( Field field, EventObject e )
	{
	}
}
