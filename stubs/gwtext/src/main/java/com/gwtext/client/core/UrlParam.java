// Stand-in for GWT-Ext: a name and value handed to a data proxy.
package com.gwtext.client.core;

public class UrlParam
{
	private final String name;
	private final String value;

	public UrlParam( String name, String value )
	{
		this.name = name;
		this.value = value;
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}
}
