package com.ralvinix.om.locating.client.controls;

import com.ralvinix.om.locating.client.Util;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.gwtext.client.data.Record;
import com.gwtext.client.data.Store;
import com.gwtext.client.widgets.grid.CellMetadata;
import com.gwtext.client.widgets.grid.ColumnConfig;
import com.gwtext.client.widgets.grid.Renderer;

/**
 * Rules of the message form (which confirmations a message asks for, which texts can be sent)
 * and the column of a message's state.
 */
public class MsgsHelper
{
	/**
	 * Choices of the form's confirmation list.
	 */
	public static final int CONFIRM_NONE = 0;
	public static final int CONFIRM_READ = 1;
	public static final int CONFIRM_ACCEPT = 2;

	// positions of the OMM's message confirmation types (ReadYes, ReadNo, OrderOk, OrderNok, ...)
	private static final int READ_YES = 0;
	private static final int READ_NO = 1;
	private static final int ORDER_OK = 2;
	private static final int ORDER_NOK = 3;

	/**
	 * The confirmation types (positions of the OMM's types) a message of the chosen confirmation
	 * asks the handset for; none for CONFIRM_NONE or an unknown choice.
	 */
	public static int[] getMessageConfirmType( int confirmation )
	{
		switch ( confirmation )
		{
			case CONFIRM_READ:
				return new int[] { READ_YES, READ_NO };
			case CONFIRM_ACCEPT:
				return new int[] { ORDER_OK, ORDER_NOK };
			default:
				return new int[0];
		}
	}

	/**
	 * A message needs a text: null or blanks only are no text.
	 */
	public static boolean isEmptyText( String text )
	{
		return text == null || text.trim().isEmpty();
	}

	/**
	 * Column of a message state (Util.getStatusColumnConfig): its text, in the style class
	 * msg-status-STATE.
	 */
	public static ColumnConfig createStatusColumnConfig( String dataIndex, int width )
	{
		return new ColumnConfig( Util.getConstants().msgsgrid_StatusCol(), dataIndex, width, true, new Renderer()
		{
			public String render( Object value, CellMetadata cellMetadata, Record record, int rowIndex, int colNum, Store store )
			{
				String text = value == null ? "" : value.toString();
				try
				{
					int status = Integer.parseInt( text );
					cellMetadata.setCssClass( "msg-status-" + status );
					text = Util.getMsgStatusString( status );
				}
				catch ( NumberFormatException e )
				{
					cellMetadata.setCssClass( "msg-status-unknown" );
				}
				return SafeHtmlUtils.htmlEscape( text );
			}
		} );
	}
}
