// Stand-in for GWT-Ext: a text input.
package com.gwtext.client.widgets.form;

public class TextField extends Field
{
	public void setMaxLength( int maxLength )
	{
		box.setMaxLength( maxLength );
	}

	/**
	 * The stand-in's fields keep their width; a growing field is not offered.
	 */
	public void setGrow( boolean grow )
	{
	}
}
