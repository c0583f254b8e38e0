package com.ralvinix.om.locating.client.content;

import com.ralvinix.om.locating.client.MainPanel;
import com.ralvinix.om.locating.client.Util;
import com.gwtext.client.widgets.Panel;

/**
 * Thanks to the makers of the components and icons the application uses (listed with their
 * licences in the versions panel).
 */
public class CreditsPanel extends MainPanel
{
	@Override
	public Panel getViewPanel()
	{
		// built once; later calls return the same panel
		if ( panel == null )
		{
			panel = new Panel( Util.getConstants().creditsPanel_title() );
			panel.setWidth( 400 );
			panel.setHtml( "<div class=\"credits\">" + Util.getConstants().creditsPanel_text() + "</div>" );
		}
		return panel;
	}
}
