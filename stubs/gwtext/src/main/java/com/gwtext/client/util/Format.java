// Stand-in for GWT-Ext: text formatting helpers.
package com.gwtext.client.util;

public class Format
{
	/**
	 * The format with {0}, {1} ... replaced by the values.
	 */
	public static String format( String format, String... values )
	{
		String s = format;
		for ( int i = 0; i < values.length; i++ )
		{
			s = s.replace( "{" + i + "}", values[i] == null ? "" : values[i] );
		}
		return s;
	}

	/**
	 * The text cut to length characters, ending with "..." when it was longer.
	 */
	public static String ellipsis( String text, int length )
	{
		if ( text == null || text.length() <= length )
		{
			return text;
		}
		return text.substring( 0, Math.max( 0, length - 3 ) ) + "...";
	}

	/**
	 * The text with the characters of HTML markup written as entities.
	 */
	public static String htmlEncode( String text )
	{
		if ( text == null )
		{
			return "";
		}
		return text.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" ).replace( "\"", "&quot;" );
	}
}
