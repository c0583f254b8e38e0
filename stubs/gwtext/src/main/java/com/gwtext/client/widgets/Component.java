// Stand-in for GWT-Ext: base of the widgets, a GWT Composite with an id.
package com.gwtext.client.widgets;

import com.google.gwt.dom.client.Document;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;

/**
 * Base of the stand-in widgets: a GWT Composite whose element has an id (ext-gen-N unless set).
 */
public class Component extends Composite
{
	protected Component()
	{
	}

	/**
	 * Makes root the widget of this component; every subclass calls it once in its constructor.
	 */
	protected void initComponent( Widget root )
	{
		initWidget( root );
		getElement().setId( Document.get().createUniqueId() );
	}

	public String getId()
	{
		return getElement().getId();
	}

	public void setId( String id )
	{
		getElement().setId( id );
	}

	public void show()
	{
		setVisible( true );
	}

	public void hide()
	{
		setVisible( false );
	}

	/**
	 * Takes the component off the page.
	 */
	public void destroy()
	{
		removeFromParent();
	}

	public void setCls( String cls )
	{
		addStyleName( cls );
	}

	public void addClass( String cls )
	{
		addStyleName( cls );
	}

	public void removeClass( String cls )
	{
		removeStyleName( cls );
	}

	public void setWidth( int width )
	{
		setWidth( width + "px" );
	}

	public void setHeight( int height )
	{
		setHeight( height + "px" );
	}

	public void setSize( int width, int height )
	{
		setWidth( width );
		setHeight( height );
	}
}
