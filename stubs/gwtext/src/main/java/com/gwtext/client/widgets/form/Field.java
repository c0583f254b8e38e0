// Stand-in for GWT-Ext: a text input, on a GWT TextBox.
package com.gwtext.client.widgets.form;

import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.user.client.ui.TextBox;
import com.gwtext.client.core.EventObject;
import com.gwtext.client.widgets.Component;
import com.gwtext.client.widgets.form.event.FieldListenerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line input. Its listeners hear the Enter key.
 */
public class Field extends Component
{
	protected final TextBox box = new TextBox();
	private final List<FieldListenerAdapter> listeners = new ArrayList<FieldListenerAdapter>();
	private boolean selectOnFocus = false;

	public Field()
	{
		box.setStyleName( "x-form-field" );
		initComponent( box );
		box.addKeyDownHandler( new KeyDownHandler()
		{
			public void onKeyDown( KeyDownEvent event )
			{
				// Listeners hear only Enter here, unlike Ext, whose special key event also fires
				// for Tab, Esc, the arrows and the other navigation keys.
				if ( event.getNativeKeyCode() == KeyCodes.KEY_ENTER )
				{
					EventObject e = new EventObject( event.getNativeEvent() );
					for ( FieldListenerAdapter l : new ArrayList<FieldListenerAdapter>( listeners ) )
					{
						l.onSpecialKey( Field.this, e );
					}
				}
			}
		} );
		box.addFocusHandler( new FocusHandler()
		{
			public void onFocus( FocusEvent event )
			{
				if ( selectOnFocus )
				{
					box.selectAll();
				}
			}
		} );
	}

	public String getValueAsString()
	{
		return box.getValue();
	}

	public void setValue( String value )
	{
		box.setValue( value );
	}

	public void setSelectOnFocus( boolean selectOnFocus )
	{
		this.selectOnFocus = selectOnFocus;
	}

	public void addListener( FieldListenerAdapter listener )
	{
		listeners.add( listener );
	}
}
