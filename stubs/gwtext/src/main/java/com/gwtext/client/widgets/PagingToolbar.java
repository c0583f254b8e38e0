// Stand-in for GWT-Ext: a toolbar that pages through a store.
package com.gwtext.client.widgets;

import com.google.gwt.user.client.ui.Label;
import com.gwtext.client.core.EventObject;
import com.gwtext.client.data.Store;
import com.gwtext.client.data.event.StoreListener;
import com.gwtext.client.widgets.event.ButtonListenerAdapter;

/**
 * First, previous, next, last and refresh buttons, the page number and, with display info, which
 * records are shown (or the empty message when there are none). Loads pages of pageSize records.
 */
public class PagingToolbar extends Toolbar
{
	private final Store store;
	private int pageSize = 20;
	private boolean displayInfo = false;
	private String emptyMsg = "No data to display";
	private boolean loaded = false;
	private final Label pageText = new Label();
	private final Label info = new Label();

	public PagingToolbar( final Store store )
	{
		this.store = store;
		addButton( pageButton( "x-tbar-page-first", 0 ) );
		addButton( pageButton( "x-tbar-page-prev", 1 ) );
		pageText.setStyleName( "x-paging-page" );
		addItem( pageText );
		addButton( pageButton( "x-tbar-page-next", 2 ) );
		addButton( pageButton( "x-tbar-page-last", 3 ) );
		addSeparator();
		addButton( pageButton( "x-tbar-loading", 4 ) );
		addFill();
		info.setStyleName( "x-paging-info" );
		addItem( info );
		store.addStoreListener( new StoreListener()
		{
			public void onDataChanged( Store s )
			{
				loaded = true;
				update();
			}
		} );
		update();
	}

	// a button that goes to the first (0), previous (1), next (2) or last (3) page, or loads again (4)
	private ToolbarButton pageButton( String iconCls, final int what )
	{
		ToolbarButton b = new ToolbarButton();
		b.setIconCls( iconCls );
		b.addListener( new ButtonListenerAdapter()
		{
			public void onClick( Button button, EventObject e )
			{
				int start = store.getStart();
				int last = Math.max( 0, ( store.getTotalCount() - 1 ) / pageSize * pageSize );
				switch ( what )
				{
					case 0:
						start = 0;
						break;
					case 1:
						start = Math.max( 0, start - pageSize );
						break;
					case 2:
						start = Math.min( last, start + pageSize );
						break;
					case 3:
						start = last;
						break;
					default:
						break;
				}
				store.load( start, pageSize );
			}
		} );
		return b;
	}

	private void update()
	{
		int total = store.getTotalCount();
		int page = store.getStart() / pageSize + 1;
		int pages = Math.max( 1, ( total + pageSize - 1 ) / pageSize );
		pageText.setText( page + " / " + pages );
		if ( !displayInfo )
		{
			info.setText( "" );
		}
		else if ( store.getCount() == 0 )
		{
			info.setText( emptyMsg );
		}
		else
		{
			info.setText( ( store.getStart() + 1 ) + " - " + ( store.getStart() + store.getCount() ) + " / " + total );
		}
	}

	/**
	 * Records per page; once the store was loaded, loads its first page again with the new size.
	 */
	public void setPageSize( int pageSize )
	{
		this.pageSize = pageSize;
		if ( loaded )
		{
			store.load( 0, pageSize );
		}
	}

	public int getPageSize()
	{
		return pageSize;
	}

	public void setDisplayInfo( boolean displayInfo )
	{
		this.displayInfo = displayInfo;
		update();
	}

	public void setEmptyMsg( String emptyMsg )
	{
		this.emptyMsg = emptyMsg;
		update();
	}
}
