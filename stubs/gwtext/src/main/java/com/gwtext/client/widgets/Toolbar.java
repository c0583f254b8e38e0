// Stand-in for GWT-Ext: a row of buttons and fields.
package com.gwtext.client.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;
import com.gwtext.client.widgets.form.Field;

public class Toolbar extends Component
{
	private final FlowPanel row = new FlowPanel();

	public Toolbar()
	{
		row.setStyleName( "x-toolbar" );
		initComponent( row );
	}

	public void addButton( Button button )
	{
		row.add( button );
	}

	public void addField( Field field )
	{
		row.add( field );
	}

	public void addText( String text )
	{
		// The text is escaped here, unlike Ext, which puts toolbar text into the page as HTML.
		addItem( new HTML( "<span class=\"x-toolbar-text\">" + com.google.gwt.safehtml.shared.SafeHtmlUtils.htmlEscape( text ) + "</span>" ) );
	}

	public void addSeparator()
	{
		addItem( new HTML( "<span class=\"x-toolbar-separator\"></span>" ) );
	}

	/**
	 * Space that pushes the items after it to the right end.
	 */
	public void addFill()
	{
		Widget fill = new HTML( "" );
		fill.setStyleName( "x-toolbar-fill" );
		row.add( fill );
	}

	protected void addItem( Widget item )
	{
		row.add( item );
	}
}
