// Stand-in for GWT-Ext: an input that takes only a number.
package com.gwtext.client.widgets.form;

import com.google.gwt.event.dom.client.KeyPressEvent;
import com.google.gwt.event.dom.client.KeyPressHandler;

/**
 * Takes digits and a minus sign, and a decimal point unless decimals are switched off.
 */
public class NumberField extends TextField
{
	private boolean allowDecimals = true;

	public NumberField()
	{
		box.addKeyPressHandler( new KeyPressHandler()
		{
			public void onKeyPress( KeyPressEvent event )
			{
				char c = event.getCharCode();
				if ( c == 0 || Character.isDigit( c ) || c == '-' || ( allowDecimals && c == '.' ) )
				{
					return;
				}
				event.preventDefault();
			}
		} );
	}

	public void setAllowDecimals( boolean allowDecimals )
	{
		this.allowDecimals = allowDecimals;
	}
}
