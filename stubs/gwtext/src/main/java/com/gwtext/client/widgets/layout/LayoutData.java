// Stand-in for GWT-Ext: how one item sits in its panel's layout.
package com.gwtext.client.widgets.layout;

public class LayoutData
{
}
