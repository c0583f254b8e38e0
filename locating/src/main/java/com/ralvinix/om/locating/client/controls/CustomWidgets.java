package com.ralvinix.om.locating.client.controls;

import com.ralvinix.om.locating.client.Util;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;

/**
 * Small dialogs of the client.
 */
public class CustomWidgets
{
	/**
	 * A modal box with a header, a message and an OK button that closes it; the caller shows it
	 * (center()).
	 */
	public static DialogBox alertWidget( String header, String message )
	{
		final DialogBox box = new DialogBox( false, true );
		box.setGlassEnabled( true );
		box.addStyleName( "alert-widget" );
		box.setText( header );
		FlowPanel content = new FlowPanel();
		Label text = new Label( message );
		text.setStyleName( "alert-widget-text" );
		content.add( text );
		Button ok = new Button( Util.getConstants().global_buttonOk(), new ClickHandler()
		{
			public void onClick( ClickEvent event )
			{
				box.hide();
			}
		} );
		content.add( ok );
		box.setWidget( content );
		return box;
	}
}
