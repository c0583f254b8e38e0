package com.ralvinix.om.locating.client.controls;

/**
 * Rules of the message form: which confirmations a message asks for, and which texts can be sent.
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
	 * asks the handset for; none for CONFIRM_NONE, null or an unknown choice.
	 */
	public static int[] getMessageConfirmType( Integer confirmation )
	{
		if ( confirmation == null )
		{
			return new int[0];
		}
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
}
