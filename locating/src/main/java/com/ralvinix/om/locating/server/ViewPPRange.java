package com.ralvinix.om.locating.server;

/**
 * The range of handset ids (ppns) a client's view shows.
 */
public class ViewPPRange {
	private final String viewId;
	private int start;
	private int end;

	public ViewPPRange(String viewId, int start, int end) {
		this.viewId = viewId;
		setRange(start, end);
	}

	public String getViewId() {
		return viewId;
	}

	public synchronized void setRange(int start, int end) {
		this.start = start;
		this.end = end;
	}

	/**
	 * The view's id when the view shows ppid, null otherwise.
	 */
	public synchronized String contains(int ppid) {
		return (ppid >= start && ppid <= end) ? viewId : null;
	}
}
