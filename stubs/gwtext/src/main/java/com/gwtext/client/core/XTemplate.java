// Stand-in for GWT-Ext: an HTML template with {name} places, a <tpl for='.'> block repeated per item.
package com.gwtext.client.core;

import java.util.List;
import java.util.Map;

/**
 * HTML template: text outside the tpl block is written once, the block once per item, each
 * {name} replaced by the item's value of that name (empty when it has none).
 */
public class XTemplate
{
	private static final String TPL_START = "<tpl for='.'>";
	private static final String TPL_END = "</tpl>";

	private final String html;
	private String head;
	private String block;
	private String tail;

	public XTemplate( String[] html )
	{
		StringBuilder b = new StringBuilder();
		for ( String s : html )
		{
			b.append( s );
		}
		this.html = b.toString();
	}

	/**
	 * Splits the template into the text before, inside and after its tpl block.
	 */
	public void compile()
	{
		int start = html.indexOf( TPL_START );
		int end = html.indexOf( TPL_END, start + 1 );
		if ( start < 0 || end < 0 )
		{
			head = html;
			block = "";
			tail = "";
			return;
		}
		head = html.substring( 0, start );
		block = html.substring( start + TPL_START.length(), end );
		tail = html.substring( end + TPL_END.length() );
	}

	/**
	 * The HTML for the given items; compile must have run.
	 */
	public String apply( List<Map<String, String>> items )
	{
		StringBuilder b = new StringBuilder( head );
		for ( Map<String, String> item : items )
		{
			b.append( fill( block, item ) );
		}
		return b.append( tail ).toString();
	}

	private static String fill( String text, Map<String, String> item )
	{
		StringBuilder b = new StringBuilder();
		int pos = 0;
		int open;
		while ( ( open = text.indexOf( '{', pos ) ) >= 0 )
		{
			int close = text.indexOf( '}', open );
			if ( close < 0 )
			{
				break;
			}
			b.append( text, pos, open );
			String value = item.get( text.substring( open + 1, close ) );
			b.append( value == null ? "" : value );
			pos = close + 1;
		}
		return b.append( text.substring( pos ) ).toString();
	}
}
