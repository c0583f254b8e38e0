// Stand-in for GWT-Ext: told about a field's events.
package com.gwtext.client.widgets.form.event;

import com.gwtext.client.core.EventObject;
import com.gwtext.client.widgets.form.Field;

public interface FieldListener
{
	/**
	 * A special key (Enter, Escape, Tab, arrows) was pressed in the field.
	 */
	void onSpecialKey( Field field, EventObject e );
}
