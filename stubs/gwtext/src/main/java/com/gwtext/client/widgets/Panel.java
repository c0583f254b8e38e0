// Stand-in for GWT-Ext: a container with a header, toolbars and a body laid out by its layout.
package com.gwtext.client.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;
import com.gwtext.client.core.Function;
import com.gwtext.client.widgets.event.PanelListenerAdapter;
import com.gwtext.client.widgets.layout.ContainerLayout;
import com.gwtext.client.widgets.layout.LayoutData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A header (title and tools, shown when there is a title), top toolbar, body and bottom toolbar,
 * one below the other. Items go into the body, placed by the panel's layout.
 */
public class Panel extends Component
{
	private final FlowPanel root = new FlowPanel();
	private final FlowPanel header = new FlowPanel();
	private final Label titleLabel = new Label();
	private final FlowPanel tools = new FlowPanel();
	private final SimplePanel topBar = new SimplePanel();
	private final FlowPanel body = new FlowPanel();
	private final SimplePanel bottomBar = new SimplePanel();

	private ContainerLayout layout = null;
	private final Map<Widget, LayoutData> layoutData = new HashMap<Widget, LayoutData>();
	private String title = null;
	private boolean headerShown = true;
	private boolean collapsed = false;
	private Tool collapseTool = null;
	private Tool[] userTools = new Tool[0];
	protected final List<PanelListenerAdapter> panelListeners = new ArrayList<PanelListenerAdapter>();

	public Panel()
	{
		root.setStyleName( "x-panel" );
		header.setStyleName( "x-panel-header" );
		titleLabel.setStyleName( "x-panel-header-text" );
		tools.setStyleName( "x-panel-tools" );
		topBar.setStyleName( "x-panel-tbar" );
		body.setStyleName( "x-panel-body" );
		bottomBar.setStyleName( "x-panel-bbar" );
		header.add( tools );
		header.add( titleLabel );
		root.add( header );
		root.add( topBar );
		root.add( body );
		root.add( bottomBar );
		initComponent( root );
		updateHeader();
	}

	public Panel( String title )
	{
		this();
		setTitle( title );
	}

	/**
	 * The title shown in the header (not a tooltip).
	 */
	@Override
	public void setTitle( String title )
	{
		this.title = title;
		titleLabel.setText( title == null ? "" : title );
		updateHeader();
	}

	@Override
	public String getTitle()
	{
		return title;
	}

	public void setHeader( boolean header )
	{
		headerShown = header;
		updateHeader();
	}

	private void updateHeader()
	{
		// The header shows only when there is a title, so setHeader(true) on an untitled panel
		// shows none, unlike Ext, where header true makes a header even with no title.
		header.setVisible( headerShown && title != null );
	}

	public void setBorder( boolean border )
	{
		setStyleName( "x-panel-noborder", !border );
	}

	public void setBodyBorder( boolean border )
	{
		body.setStyleName( "x-panel-body-noborder", !border );
	}

	public void setAutoScroll( boolean autoScroll )
	{
		body.setStyleName( "x-panel-body-scroll", autoScroll );
	}

	/**
	 * The body shows the given HTML in place of its items.
	 */
	public void setHtml( String html )
	{
		body.clear();
		body.add( new HTML( html ) );
	}

	public void setLayout( ContainerLayout layout )
	{
		if ( this.layout != null )
		{
			body.removeStyleName( this.layout.getBodyStyle() );
		}
		this.layout = layout;
		body.addStyleName( layout.getBodyStyle() );
		doLayout();
	}

	public void add( Widget item )
	{
		add( item, null );
	}

	public void add( Widget item, LayoutData data )
	{
		layoutData.put( item, data );
		body.add( item );
		if ( layout != null )
		{
			layout.place( item, data );
		}
	}

	public void remove( Widget item )
	{
		layoutData.remove( item );
		// This only takes the item out of the body, unlike Ext, whose remove also destroys the
		// item unless autoDestroy is switched off.
		body.remove( item );
	}

	public void removeAll()
	{
		layoutData.clear();
		body.clear();
	}

	public void clear()
	{
		removeAll();
	}

	/**
	 * Places all items again by the current layout.
	 */
	public void doLayout()
	{
		if ( layout == null )
		{
			return;
		}
		for ( int i = 0; i < body.getWidgetCount(); i++ )
		{
			Widget w = body.getWidget( i );
			layout.place( w, layoutData.get( w ) );
		}
	}

	public void setTopToolbar( Toolbar toolbar )
	{
		topBar.setWidget( toolbar );
	}

	public void setBottomToolbar( Toolbar toolbar )
	{
		bottomBar.setWidget( toolbar );
	}

	/**
	 * A collapsible panel has a tool in its header that shows or hides its body.
	 */
	public void setCollapsible( boolean collapsible )
	{
		collapseTool = collapsible ? new Tool( Tool.TOGGLE, new Function()
		{
			public void execute()
			{
				setCollapsed( !collapsed );
			}
		} ) : null;
		setTools( userTools );
	}

	public void setCollapsed( boolean collapsed )
	{
		this.collapsed = collapsed;
		// This only sets a style class and tells no listener, unlike Ext, which fires collapse and
		// expand events.
		setStyleName( "x-panel-collapsed", collapsed );
	}

	public void setTools( Tool[] tools )
	{
		userTools = tools;
		this.tools.clear();
		for ( Tool t : tools )
		{
			this.tools.add( t.createWidget() );
		}
		if ( collapseTool != null )
		{
			this.tools.add( collapseTool.createWidget() );
		}
	}

	public void addListener( PanelListenerAdapter listener )
	{
		panelListeners.add( listener );
	}
}
