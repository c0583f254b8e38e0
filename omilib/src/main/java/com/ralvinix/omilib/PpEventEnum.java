package com.ralvinix.omilib;

/**
 * Transactions of a PP that the OMM reports (EventPPTransaction); the short text is the event's
 * code in the PP event log.
 */
public enum PpEventEnum
{
	LINK_ESTABLISH("L"),
	CONNECT("C"),
	HANDOVER("H"),
	CALL_RELEASE("D"),
	PAGING_STARTED("P"),
	SETUP_REJECT("J"),
	RELEASE_FROM_PP("B"),
	PP_NOT_FOUND("N"),
	LOCATION_REGISTRATION("U"),
	DETACH("A"),
	SS_ESTABLISH("SC"),
	SS_RELEASE("SD"),
	SS_FACILITY("SF"),
	COMS_ESTABLISH("COC"),
	COMS_RELEASE("COD");

	private final String code;

	PpEventEnum(String code)
	{
		this.code = code;
	}

	/**
	 * The event's code in the PP event log, e.g. "L" for LINK_ESTABLISH.
	 */
	public static String toString(PpEventEnum e)
	{
		return e.code;
	}
}
