/*
 * Shows a form for the OMM connection settings and writes them back to the server. getViewPanel
 * builds the form once. Each activate asks the server for the current ConfigData, fills the fields
 * and keeps that object. save copies the fields into the kept object and sends it. A save before
 * the first answer has arrived only shows the failure box.
 */
package com.ralvinix.om.locating.client.content;

import com.ralvinix.om.locating.client.LocatingServiceHelper;
import com.ralvinix.om.locating.client.MainPanel;
import com.ralvinix.om.locating.client.RpcCallbackAdapter;
import com.ralvinix.om.locating.client.Util;
import com.ralvinix.om.locating.client.beans.ConfigData;
import com.ralvinix.om.locating.client.controls.CustomWidgets;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PasswordTextBox;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;
import com.gwtext.client.widgets.Panel;

/**
 * The OMM the server connects to (host, port, user, password), read from the server whenever the
 * screen opens; saving stores them and the server connects to the OMM with them.
 */
public class OmmConfigPanel extends MainPanel
{
	private final TextBox host = new TextBox();
	private final TextBox port = new TextBox();
	private final TextBox user = new TextBox();
	private final PasswordTextBox password = new PasswordTextBox();
	/**
	 * Set only by a non-null answer in activate, and save refuses while it is null. Reusing it
	 * sends the fields the form does not show back unchanged.
	 */
	private ConfigData config = null;

	@Override
	public Panel getViewPanel()
	{
		// built once; later calls return the same panel
		if ( panel == null )
		{
			panel = new Panel( Util.getConstants().screenManager_OMMConfiguration() );
			FlowPanel form = new FlowPanel();
			form.setStyleName( "msg-manager-form" );
			addRow( form, Util.getConstants().ommConfig_lblHost(), host, "omm-host" );
			addRow( form, Util.getConstants().ommConfig_lblPort(), port, "omm-port" );
			addRow( form, Util.getConstants().ommConfig_lblUser(), user, "omm-user" );
			addRow( form, Util.getConstants().login_password(), password, "omm-password" );
			Button save = new Button( Util.getConstants().global_buttonSave(), new ClickHandler()
			{
				public void onClick( ClickEvent event )
				{
					save();
				}
			} );
			save.getElement().setId( "omm-save" );
			form.add( save );
			panel.add( form );
		}
		return panel;
	}

	/**
	 * Adds a styled label, then the field, and gives the field's element the DOM id. It is
	 * package-private so UserPanel builds its form with it too.
	 */
	static void addRow( FlowPanel form, String label, Widget field, String id )
	{
		Label l = new Label( label );
		l.setStyleName( "msg-manager-label" );
		form.add( l );
		field.getElement().setId( id );
		form.add( field );
	}

	@Override
	public void activate()
	{
		super.activate();
		LocatingServiceHelper.getOMMConfig( new RpcCallbackAdapter<ConfigData>()
		{
			public void OnSuccess( ConfigData result )
			{
				if ( result != null )
				{
					config = result;
					host.setText( result.getOmmHost() );
					// The int port is shown as text, so a port never set shows 0.
					port.setText( Integer.toString( result.getOmmPort() ) );
					user.setText( result.getOmmUser() );
					password.setText( result.getOmmPassword() );
				}
			}
		} );
	}

	private void save()
	{
		// After trimming, the port must be one to five digits: ' 123 ' passes, while '12a' or an
		// empty box fails. A failing port or a missing config shows the failure box and sends
		// nothing.
		if ( config == null || !port.getText().trim().matches( "\\d{1,5}" ) )
		{
			CustomWidgets.alertWidget( Util.getConstants().screenManager_OMMConfiguration(), Util.getConstants().global_msgFailed() ).center();
			return;
		}
		config.setOmmHost( host.getText().trim() );
		// Cannot throw here, because the check above allows at most five digits (99999), which
		// fits an int.
		config.setOmmPort( Integer.parseInt( port.getText().trim() ) );
		// User and password are stored as typed, untrimmed, unlike host and port.
		config.setOmmUser( user.getText() );
		config.setOmmPassword( password.getText() );
		LocatingServiceHelper.setOMMConfig( config, new RpcCallbackAdapter<Boolean>()
		{
			// The answer only picks the message, the saved text for true or the failure text for
			// false; the fields stay as typed.
			public void OnSuccess( Boolean ok )
			{
				CustomWidgets.alertWidget( Util.getConstants().screenManager_OMMConfiguration(),
						ok ? Util.getConstants().ommConfig_msgSaved() : Util.getConstants().global_msgFailed() ).center();
			}
		} );
	}
}
