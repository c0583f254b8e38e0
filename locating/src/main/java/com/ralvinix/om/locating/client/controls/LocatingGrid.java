package com.ralvinix.om.locating.client.controls;

import com.ralvinix.om.locating.client.beans.DetailInfo;
import com.google.gwt.user.client.ui.Composite;

/**
 * A list screen of the portal (handsets, distress events, cameras). Selecting an entry shows its
 * details through the detail listener; activate is called whenever the screen is opened.
 */
public abstract class LocatingGrid extends Composite
{
	/**
	 * Shows the details of the selected entry; null: nothing selected.
	 */
	public interface DetailListener
	{
		public void updateDetailView( DetailInfo info );
	}

	protected static DetailListener detailListener = null;

	public static void setDetailListener( DetailListener listener )
	{
		detailListener = listener;
	}

	/**
	 * The screen is opened: reads its list again.
	 */
	public abstract void activate();
}
