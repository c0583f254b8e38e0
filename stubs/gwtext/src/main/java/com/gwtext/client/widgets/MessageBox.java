// Stand-in for GWT-Ext: modal questions, in a GWT DialogBox.
package com.gwtext.client.widgets;

import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;

public class MessageBox
{
	/**
	 * Gets the id of the button that closed the box: "yes" or "no".
	 */
	public interface ConfirmCallback
	{
		void execute( String btnID );
	}

	/**
	 * Asks a yes/no question in a modal box.
	 */
	public static void confirm( String title, String message, final ConfirmCallback callback )
	{
		final DialogBox box = new DialogBox( false, true );
		box.setGlassEnabled( true );
		box.addStyleName( "x-msg-box" );
		box.setText( title );
		FlowPanel content = new FlowPanel();
		content.add( new Label( message ) );
		FlowPanel buttons = new FlowPanel();
		buttons.setStyleName( "x-msg-box-buttons" );
		for ( final String id : new String[] { "yes", "no" } )
		{
			Button b = new Button( "yes".equals( id ) ? "Yes" : "No" );
			b.addListener( new com.gwtext.client.widgets.event.ButtonListenerAdapter()
			{
				public void onClick( Button button, com.gwtext.client.core.EventObject e )
				{
					box.hide();
					callback.execute( id );
				}
			} );
			buttons.add( b );
		}
		content.add( buttons );
		box.setWidget( content );
		box.center();
	}
}
