// Stand-in for GWT-Ext: a name and value handed to a data proxy.
package com.gwtext.client.core;

/**
 * The stand-in's stores hand their proxies no params, so nothing makes one.
 */
public class UrlParam
{
	private String name;
	private String value;

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}
}
