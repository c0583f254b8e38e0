package com.ralvinix.om.locating.client;

import com.ralvinix.om.locating.client.beans.DetailInfo;
import com.gwtext.client.widgets.Panel;

/**
 * A screen of the portal given as a panel (getViewPanel). Opening it clears the detail view.
 */
public abstract class MainPanel
{
	/**
	 * Shows the details of what a screen selected; null: nothing selected.
	 */
	public interface DetailListener
	{
		public void updateDetailView( DetailInfo info );
	}

	protected static DetailListener detailListener = null;

	/**
	 * The screen's panel, built by the first getViewPanel.
	 */
	protected Panel panel = null;

	public static void setDetailListener( DetailListener listener )
	{
		detailListener = listener;
	}

	public abstract Panel getViewPanel();

	/**
	 * Called when the screen is opened.
	 */
	public void activate()
	{
		if ( detailListener != null )
		{
			detailListener.updateDetailView( null );
		}
	}
}
