// Stand-in for GWT-Ext: a panel shown floating over the page, in a GWT PopupPanel.
package com.gwtext.client.widgets;

import com.google.gwt.user.client.ui.PopupPanel;
import com.gwtext.client.core.Function;
import com.gwtext.client.widgets.event.PanelListenerAdapter;
import com.gwtext.client.widgets.event.WindowListenerAdapter;

import java.util.ArrayList;

/**
 * A panel in a popup, with a close tool. Closing hides it and tells the close listeners; hiding
 * tells the deactivate listeners.
 */
public class Window extends Panel
{
	private final PopupPanel popup = new PopupPanel( false, false );
	private boolean positioned = false;
	private int x;
	private int y;

	public Window()
	{
		addStyleName( "x-window" );
		popup.setStyleName( "x-window-popup" );
		popup.setWidget( this );
		setTools( new Tool[0] );
	}

	/**
	 * The given tools and the close tool.
	 */
	@Override
	public void setTools( Tool[] tools )
	{
		Tool[] all = new Tool[tools.length + 1];
		System.arraycopy( tools, 0, all, 0, tools.length );
		all[tools.length] = new Tool( Tool.CLOSE, new Function()
		{
			public void execute()
			{
				closeWindow();
			}
		} );
		super.setTools( all );
	}

	@Override
	public void setTitle( String title )
	{
		super.setTitle( title == null ? "" : title );
	}

	public void setModal( boolean modal )
	{
		popup.setModal( modal );
		popup.setGlassEnabled( modal );
	}

	/**
	 * A plain window has no frame of the body's colour; the stand-in draws both alike.
	 */
	public void setPlain( boolean plain )
	{
		setStyleName( "x-window-plain", plain );
	}

	/**
	 * The stand-in's windows keep their size; there is nothing to switch off.
	 */
	public void setResizable( boolean resizable )
	{
	}

	public void setPosition( int x, int y )
	{
		this.x = x;
		this.y = y;
		positioned = true;
	}

	@Override
	public void show()
	{
		if ( positioned )
		{
			popup.setPopupPosition( x, y );
			popup.show();
		}
		else
		{
			popup.center();
		}
	}

	/**
	 * Shows the window; the element it would grow from (animateTarget) is not used.
	 */
	public void show( String animateTarget )
	{
		show();
	}

	@Override
	public void hide()
	{
		if ( popup.isShowing() )
		{
			popup.hide();
			for ( PanelListenerAdapter l : new ArrayList<PanelListenerAdapter>( panelListeners ) )
			{
				if ( l instanceof WindowListenerAdapter )
				{
					( (WindowListenerAdapter) l ).onDeactivate( this );
				}
			}
		}
	}

	public void close()
	{
		closeWindow();
	}

	// hides the window and tells the close listeners
	private void closeWindow()
	{
		hide();
		for ( PanelListenerAdapter l : new ArrayList<PanelListenerAdapter>( panelListeners ) )
		{
			l.onClose( this );
		}
	}

	@Override
	public void destroy()
	{
		hide();
		popup.clear();
	}
}
