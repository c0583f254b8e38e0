// Stand-in for GWT-Ext: the records of a store drawn through a template, items selectable by click.
package com.gwtext.client.widgets;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.HTML;
import com.gwtext.client.core.XTemplate;
import com.gwtext.client.data.Record;
import com.gwtext.client.data.Store;
import com.gwtext.client.data.event.StoreListener;
import com.gwtext.client.widgets.event.DataViewListenerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws each record of the store through the template, after prepareData; the elements matching
 * the item selector (tag.class) are the items, and a click on one selects it.
 */
public class DataView extends Component
{
	/**
	 * The values of one record as the template sees them.
	 */
	public static class Data
	{
		private final Map<String, String> values = new HashMap<String, String>();

		public String getProperty( String name )
		{
			return values.get( name );
		}

		public void setProperty( String name, String value )
		{
			values.put( name, value );
		}
	}

	private final HTML html = new HTML();
	private final String itemTag;
	private final String itemClass;
	private XTemplate tpl = null;
	private Store store = null;
	private String overCls = null;
	private String emptyText = "";
	private Element selected = null;
	private final List<DataViewListenerAdapter> listeners = new ArrayList<DataViewListenerAdapter>();

	/**
	 * itemSelector: tag.class of the items, e.g. div.thumb-wrap.
	 */
	public DataView( String itemSelector )
	{
		int dot = itemSelector.indexOf( '.' );
		itemTag = dot < 0 ? itemSelector : itemSelector.substring( 0, dot );
		itemClass = dot < 0 ? null : itemSelector.substring( dot + 1 );
		html.setStyleName( "x-data-view" );
		initComponent( html );
		html.addClickHandler( new ClickHandler()
		{
			public void onClick( ClickEvent event )
			{
				for ( Element e = Element.as( event.getNativeEvent().getEventTarget() ); e != null && e != html.getElement(); e = e.getParentElement() )
				{
					if ( isItem( e ) )
					{
						select( e );
						return;
					}
				}
			}
		} );
	}

	/**
	 * Called for each record before it is drawn; may change or add values.
	 */
	public void prepareData( Data data )
	{
	}

	public void setTpl( XTemplate tpl )
	{
		this.tpl = tpl;
	}

	public void setStore( Store store )
	{
		this.store = store;
		store.addStoreListener( new StoreListener()
		{
			public void onDataChanged( Store s )
			{
				refresh();
			}
		} );
	}

	/**
	 * The stand-in's views select one item at a time; there is nothing to switch.
	 */
	public void setSingleSelect( boolean singleSelect )
	{
	}

	/**
	 * Style class an item gets while the mouse is over it.
	 */
	public void setOverCls( String overCls )
	{
		this.overCls = overCls;
	}

	/**
	 * HTML shown when the store has no records.
	 */
	public void setEmptyText( String emptyText )
	{
		this.emptyText = emptyText;
	}

	public void addListener( DataViewListenerAdapter listener )
	{
		listeners.add( listener );
	}

	/**
	 * Draws all records again; the selection is cleared.
	 */
	public void refresh()
	{
		selected = null;
		if ( store == null || tpl == null )
		{
			return;
		}
		if ( store.getCount() == 0 )
		{
			html.setHTML( emptyText );
			return;
		}
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		for ( Record r : store.getRecords() )
		{
			Data d = new Data();
			for ( String f : r.getFields() )
			{
				d.setProperty( f, r.getAsString( f ) );
			}
			prepareData( d );
			items.add( d.values );
		}
		html.setHTML( tpl.apply( items ) );
		if ( overCls != null )
		{
			NodeList<Element> all = html.getElement().getElementsByTagName( itemTag );
			for ( int i = 0; i < all.getLength(); i++ )
			{
				if ( isItem( all.getItem( i ) ) )
				{
					hover( all.getItem( i ), overCls );
				}
			}
		}
	}

	private boolean isItem( Element e )
	{
		return e.getTagName().equalsIgnoreCase( itemTag ) && ( itemClass == null || e.hasClassName( itemClass ) );
	}

	// the clicked item becomes the selection
	private void select( Element item )
	{
		if ( selected != null )
		{
			selected.removeClassName( "x-view-selected" );
		}
		selected = item;
		item.addClassName( "x-view-selected" );
		com.google.gwt.user.client.Element[] sel = { item.cast() };
		for ( DataViewListenerAdapter l : new ArrayList<DataViewListenerAdapter>( listeners ) )
		{
			l.onSelectionChange( this, sel );
		}
	}

	// adds cls to the item while the mouse is over it
	private static native void hover( Element item, String cls ) /*-{
		item.onmouseover = function() { item.classList.add(cls); };
		item.onmouseout = function() { item.classList.remove(cls); };
	}-*/;
}
