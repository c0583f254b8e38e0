// Stand-in for GWT-Ext: the style class and attributes a renderer gives its cell.
package com.gwtext.client.widgets.grid;

public class CellMetadata
{
	private String cssClass = "";
	private String htmlAttribute = "";

	public void setCssClass( String cssClass )
	{
		this.cssClass = cssClass == null ? "" : cssClass;
	}

	public String getCssClass()
	{
		return cssClass;
	}

	/**
	 * Attribute text written into the cell's tag, e.g. title="..".
	 */
	public void setHtmlAttribute( String htmlAttribute )
	{
		this.htmlAttribute = htmlAttribute == null ? "" : htmlAttribute;
	}

	public String getHtmlAttribute()
	{
		return htmlAttribute;
	}
}
