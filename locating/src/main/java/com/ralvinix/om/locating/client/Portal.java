/*
 * GWT entry point. onModuleLoad shows a login form. A successful login stores the user in
 * loggedInUser and replaces the page with a docked layout of header, navigation, current screen
 * and detail view. It then starts the shared event dispatcher and registers itself for changes of
 * the link state, which the header displays. Each navigation entry is a Node whose screen is built
 * the first time it opens, chosen by the node's position, and reused afterwards. Logout stops
 * polling, ends the session and reloads the page.
 */
package com.ralvinix.om.locating.client;

import com.ralvinix.om.locating.client.beans.User;
import com.ralvinix.om.locating.client.content.CreditsPanel;
import com.ralvinix.om.locating.client.content.OmmConfigPanel;
import com.ralvinix.om.locating.client.content.UserPanel;
import com.ralvinix.om.locating.client.content.VersionsPanel;
import com.ralvinix.om.locating.client.controls.CameraGrid;
import com.ralvinix.om.locating.client.controls.DistressEventGrid;
import com.ralvinix.om.locating.client.controls.LocatingGrid;
import com.ralvinix.om.locating.client.controls.MessageTaskManager;
import com.ralvinix.om.locating.client.controls.PPGrid;
import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PasswordTextBox;
import com.google.gwt.user.client.ui.RootLayoutPanel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.SimpleLayoutPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;

/**
 * The entry point of the client: a login form, then the portal of the logged in user, with the
 * header (TopPanel), the screens to choose from on the left, the chosen screen and the detail
 * view on the right. Events of the server are asked for while logged in.
 */
public class Portal implements EntryPoint, LocatingEventDispatcher.StatusEventListener, TopPanel.TopPanelListener
{
	/**
	 * Shared by the whole client so screens can register their listeners; polling starts only in
	 * showPortal.
	 */
	public static final LocatingEventDispatcher eventDispatcher = new LocatingEventDispatcher();

	/**
	 * The logged in user, null before the login.
	 */
	public static User loggedInUser = null;

	/**
	 * Set in onModuleLoad so the static selectNode can reach the navigation.
	 */
	private static Portal instance = null;

	/**
	 * A screen of the navigation: a list screen or a panel screen.
	 */
	private static class Node
	{
		final String name;
		final Label label;
		/**
		 * create sets at most one of grid and mainPanel; both null means the screen has not been
		 * opened yet.
		 */
		LocatingGrid grid = null;
		MainPanel mainPanel = null;

		Node( String name, String id )
		{
			this.name = name;
			label = new Label( name );
			label.setStyleName( "nav-node" );
			// Gives each entry a fixed DOM id that does not depend on the translated name.
			label.getElement().setId( id );
		}
	}

	private final ArrayList<Node> nodes = new ArrayList<Node>();
	private TopPanel topPanel = null;
	private SimpleLayoutPanel content = null;

	public void onModuleLoad()
	{
		instance = this;
		showLogin();
	}

	private void showLogin()
	{
		final TextBox user = new TextBox();
		user.getElement().setId( "login-user" );
		final PasswordTextBox password = new PasswordTextBox();
		password.getElement().setId( "login-password" );
		final Label error = new Label();
		error.setStyleName( "login-error" );

		final Button login = new Button( Util.getConstants().login_button() );
		login.getElement().setId( "login-button" );
		login.addClickHandler( new ClickHandler()
		{
			public void onClick( ClickEvent event )
			{
				// The button stays disabled while the request runs, which prevents duplicate
				// logins; both callbacks enable it again.
				login.setEnabled( false );
				error.setText( "" );
				LocatingServiceHelper.login( user.getText(), password.getText(), new RpcCallbackAdapter<User>()
				{
					public void OnSuccess( User result )
					{
						login.setEnabled( true );
						// null means a wrong name or password; an unreachable server goes to
						// OnFailure and shows a different message.
						if ( result == null )
						{
							error.setText( Util.getConstants().login_failed() );
							return;
						}
						loggedInUser = result;
						showPortal();
					}

					public void OnFailure( Throwable caught )
					{
						super.OnFailure( caught );
						login.setEnabled( true );
						error.setText( Util.getConstants().login_noServer() );
					}
				} );
			}
		} );
		password.addKeyDownHandler( new KeyDownHandler()
		{
			public void onKeyDown( KeyDownEvent event )
			{
				if ( event.getNativeKeyCode() == KeyCodes.KEY_ENTER )
				{
					// Enter in the password field submits through the same handler as the button.
					login.click();
				}
			}
		} );

		FlowPanel form = new FlowPanel();
		form.setStyleName( "login-form" );
		form.add( new TopPanel( null ) );
		Label title = new Label( Util.getConstants().login_title() );
		title.setStyleName( "login-title" );
		form.add( title );
		form.add( new Label( Util.getConstants().login_user() ) );
		form.add( user );
		form.add( new Label( Util.getConstants().login_password() ) );
		form.add( password );
		form.add( login );
		form.add( error );
		RootLayoutPanel.get().clear();
		RootLayoutPanel.get().add( new ScrollPanel( form ) );
		user.setFocus( true );
	}

	private void showPortal()
	{
		DetailPanel detailPanel = new DetailPanel();

		topPanel = new TopPanel( loggedInUser );
		topPanel.setListener( this );

		FlowPanel navigation = new FlowPanel();
		navigation.setStyleName( "navigation" );
		I18n c = Util.getConstants();
		// Order matters: create picks each screen's class by position, and the last two entries
		// are cut for users who are not administrators.
		String[][] screens = { { c.screenManager_Handsets(), "nav-handsets" }, { c.screenManager_DistressEvents(), "nav-distress" },
				{ c.screenManager_Messages(), "nav-messages" }, { c.screenManager_Cameras(), "nav-cameras" },
				{ c.screenManager_Versions(), "nav-versions" }, { c.screenManager_Credits(), "nav-credits" },
				{ c.screenManager_OMMConfiguration(), "nav-ommconfig" }, { c.screenManager_Users(), "nav-users" } };
		// the OMM configuration and the users only for administrators
		int count = ( loggedInUser.getGroupRights() != null && loggedInUser.getGroupRights() == 1 ) ? screens.length : screens.length - 2;
		// copyOf keeps the first count entries. Example: group rights 1 gives all 8 entries; null
		// or any other value gives 6, which drops OMM configuration and users.
		for ( String[] s : java.util.Arrays.copyOf( screens, count ) )
		{
			final Node node = new Node( s[0], s[1] );
			node.label.addClickHandler( new ClickHandler()
			{
				public void onClick( ClickEvent event )
				{
					open( node );
				}
			} );
			nodes.add( node );
			navigation.add( node.label );
		}

		content = new SimpleLayoutPanel();
		content.setStyleName( "screen" );
		DockLayoutPanel dock = new DockLayoutPanel( Unit.PX );
		// Sizes are in pixels: a header 60 tall, navigation 170 wide and a detail view 262 wide.
		// DockLayoutPanel needs the center widget, content, to be added last.
		dock.addNorth( topPanel, 60 );
		dock.addWest( new ScrollPanel( navigation ), 170 );
		dock.addEast( detailPanel, 262 );
		dock.add( content );
		RootLayoutPanel.get().clear();
		RootLayoutPanel.get().add( dock );

		// content must already exist, because open puts the screen into it; the handsets screen
		// opens first.
		open( nodes.get( 0 ) );
		// Registered after topPanel is built, so newStatusEvent always finds a header to update.
		eventDispatcher.addStatusEventListener( this );
		eventDispatcher.start();
	}

	// shows the node's screen, made at its first opening
	private void open( Node node )
	{
		for ( Node n : nodes )
		{
			// The two-argument setStyleName turns the selected style on for the opened node and
			// off for all others.
			n.label.setStyleName( "nav-node-selected", n == node );
		}
		Widget screen;
		// On the first opening create already activates panel screens; grids are activated only on
		// later openings.
		if ( node.grid == null && node.mainPanel == null )
		{
			screen = create( node );
		}
		else if ( node.grid != null )
		{
			node.grid.activate();
			screen = node.grid;
		}
		else
		{
			node.mainPanel.activate();
			screen = node.mainPanel.getViewPanel();
		}
		screen.addStyleName( "screen-content" );
		content.setWidget( screen );
	}

	private Widget create( Node node )
	{
		int index = nodes.indexOf( node );
		// Positions follow the screens array: 0 handsets, 1 distress events, 2 messages, 3
		// cameras, 4 versions, 5 credits, 6 OMM configuration, and any other (7) users. Grids
		// return here; panels fall through to the shared activate below.
		switch ( index )
		{
			case 0:
				node.grid = new PPGrid();
				return node.grid;
			case 1:
				node.grid = new DistressEventGrid();
				return node.grid;
			case 3:
				node.grid = new CameraGrid();
				return node.grid;
			case 2:
				node.mainPanel = new MessageTaskManager();
				break;
			case 4:
				node.mainPanel = new VersionsPanel();
				break;
			case 5:
				node.mainPanel = new CreditsPanel();
				break;
			case 6:
				node.mainPanel = new OmmConfigPanel();
				break;
			default:
				node.mainPanel = new UserPanel();
				break;
		}
		node.mainPanel.activate();
		return node.mainPanel.getViewPanel();
	}

	/**
	 * Opens the screen of that name, if the navigation has one.
	 */
	public static void selectNode( String name )
	{
		// Before onModuleLoad there is no navigation to open.
		if ( instance == null )
		{
			return;
		}
		for ( Node n : instance.nodes )
		{
			// Names are the translated labels, so callers must pass the same I18n text; entries
			// hidden from users who are not administrators are not found, and nothing happens.
			if ( n.name.equals( name ) )
			{
				instance.open( n );
				return;
			}
		}
	}

	/**
	 * The header shows the state of the server's link to the OMM.
	 */
	public void newStatusEvent( int status, String serverName )
	{
		topPanel.visualizeConnectedStatus( status, serverName );
	}

	/**
	 * Logout: stops asking for events, ends the session and starts again at the login.
	 */
	public void SetLoggedOut()
	{
		// Stopped first, so no poll runs against the session that is ending.
		eventDispatcher.stop();
		LocatingServiceHelper.logout( new RpcCallbackAdapter<Void>()
		{
			public void OnSuccess( Void result )
			{
				// Reloading in either outcome returns to the login form with all client state
				// reset.
				Window.Location.reload();
			}

			public void OnFailure( Throwable caught )
			{
				Window.Location.reload();
			}
		} );
	}
}
