// Stand-in for GWT-Ext: the browser event handed to listeners.
package com.gwtext.client.core;

import com.google.gwt.dom.client.NativeEvent;

/**
 * A browser event as the listeners get it.
 */
public class EventObject
{
	public static final int ENTER = 13;

	private final NativeEvent event;

	public EventObject( NativeEvent event )
	{
		this.event = event;
	}

	/**
	 * The key code of a key event.
	 */
	public int getKey()
	{
		return event.getKeyCode();
	}
}
