package com.ralvinix.om.locating.server;

/**
 * The state of an alarm call as the OMM reports it (a SIP status code, e.g. 180 ringing, 200
 * accepted, 486 busy).
 */
public class LocAlarmCallState {
	private final int state;

	public LocAlarmCallState(int state) {
		this.state = state;
	}

	/**
	 * The state's text in the server's language.
	 */
	public String getLocalizedDef() {
		String s = Messages.getString("LocAlarmCallState." + state);
		return s.startsWith("!") ? Messages.getString("LocAlarmCallState.unknown") : s;
	}
}
