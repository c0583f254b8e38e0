// Stand-in for GWT-Ext: a button with text and/or icon, on a GWT Button.
package com.gwtext.client.widgets;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.gwtext.client.core.EventObject;
import com.gwtext.client.widgets.event.ButtonListenerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A button with an icon (a style class) and text. A button of a toggle group stays pressed once
 * clicked, until another button of its group is clicked.
 */
public class Button extends Component
{
	private static final Map<String, List<Button>> toggleGroups = new HashMap<String, List<Button>>();

	private final com.google.gwt.user.client.ui.Button button = new com.google.gwt.user.client.ui.Button();
	private final List<ButtonListenerAdapter> listeners = new ArrayList<ButtonListenerAdapter>();
	private String text = "";
	private String iconCls = null;
	private String toggleGroup = null;
	private boolean pressed = false;

	public Button()
	{
		button.setStyleName( "x-btn" );
		initComponent( button );
		button.addClickHandler( new ClickHandler()
		{
			public void onClick( ClickEvent event )
			{
				if ( toggleGroup != null )
				{
					setPressed( true );
				}
				EventObject e = new EventObject( event.getNativeEvent() );
				for ( ButtonListenerAdapter l : new ArrayList<ButtonListenerAdapter>( listeners ) )
				{
					l.onClick( Button.this, e );
				}
			}
		} );
		update();
	}

	public Button( String text )
	{
		this();
		setText( text );
	}

	public void setText( String text )
	{
		this.text = text == null ? "" : text;
		update();
	}

	public void setIconCls( String iconCls )
	{
		this.iconCls = iconCls;
		update();
	}

	private void update()
	{
		String icon = iconCls == null ? "" : "<span class=\"x-btn-icon " + SafeHtmlUtils.htmlEscape( iconCls ) + "\"></span>";
		// The text is HTML-escaped, so markup in it shows as plain characters; GWT-Ext inserts
		// button text as HTML.
		button.setHTML( icon + "<span class=\"x-btn-text\">" + SafeHtmlUtils.htmlEscape( text ) + "</span>" );
	}

	public void setTooltip( String tooltip )
	{
		// The tooltip is only the element's title attribute, shown by the browser; GWT-Ext shows
		// it as a quick tip by default.
		button.setTitle( tooltip );
	}

	public void setMinWidth( int minWidth )
	{
		button.getElement().getStyle().setProperty( "minWidth", minWidth + "px" );
	}

	public void setToggleGroup( String group )
	{
		toggleGroup = group;
		List<Button> members = toggleGroups.get( group );
		if ( members == null )
		{
			members = new ArrayList<Button>();
			toggleGroups.put( group, members );
		}
		members.add( this );
	}

	/**
	 * Pressing a button of a toggle group releases the others of the group.
	 */
	public void setPressed( boolean pressed )
	{
		this.pressed = pressed;
		button.setStyleName( "x-btn-pressed", pressed );
		if ( pressed && toggleGroup != null )
		{
			for ( Button b : toggleGroups.get( toggleGroup ) )
			{
				if ( b != this && b.pressed )
				{
					b.setPressed( false );
				}
			}
		}
	}

	public boolean isPressed()
	{
		return pressed;
	}

	public void addListener( ButtonListenerAdapter listener )
	{
		listeners.add( listener );
	}
}
