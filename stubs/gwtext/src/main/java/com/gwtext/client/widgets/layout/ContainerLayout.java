// Stand-in for GWT-Ext: how a panel places its items, done with CSS.
package com.gwtext.client.widgets.layout;

import com.google.gwt.user.client.ui.Widget;

/**
 * Places the items of a panel's body: the body gets the layout's style class, each item the
 * styles its layout data asks for.
 */
public abstract class ContainerLayout
{
	/**
	 * Style class of the body.
	 */
	public abstract String getBodyStyle();

	/**
	 * Styles one item, with its layout data (null: none).
	 */
	public abstract void place( Widget item, LayoutData data );
}
