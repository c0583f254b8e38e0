/*
 * Polls the server for this session's events with a GWT Timer and hands each batch to five lists
 * of listeners. start runs the first poll almost at once. Each poll sends getEvents, and only its
 * reply or failure schedules the next poll POLL_MS later, so a slow reply delays the next request
 * instead of overlapping it. stop clears the running flag and cancels the timer; a reply already
 * on its way is still dispatched but schedules nothing. Status listeners hear only changes, which
 * are tracked in lastStatus and lastServerName.
 */
package com.ralvinix.om.locating.client;

import com.ralvinix.om.locating.client.beans.LocatingEvents;
import com.ralvinix.om.locating.client.event.CameraEvent;
import com.ralvinix.om.locating.client.event.MsgEvent;
import com.ralvinix.om.locating.client.event.PpEvent;
import com.google.gwt.user.client.Timer;

import java.util.ArrayList;

/**
 * Asks the server for the events of this session every POLL_MS while started and hands each to
 * the listeners of its kind: handset changes, message states, camera images, distress events and
 * the state of the server's link to the OMM.
 */
public class LocatingEventDispatcher
{
	public interface PpEventListener
	{
		public void processPpNotification( PpEvent pE );
	}

	public interface MsgEventListener
	{
		public void updateMsgInfo( MsgEvent me );
	}

	public interface CameraEventListener
	{
		public void newCameraEvent( CameraEvent ce );
	}

	public interface StatusEventListener
	{
		public void newStatusEvent( int status, String serverName );
	}

	public interface DistressEventListener
	{
		/**
		 * A distress event came in or changed.
		 */
		public void updateDistressEvent();
	}

	/**
	 * Delay in milliseconds counted from a reply or failure, so the time between two requests is
	 * this plus the round trip.
	 */
	private static final int POLL_MS = 2000;

	private final ArrayList<PpEventListener> ppEventListeners = new ArrayList<PpEventListener>();
	private final ArrayList<MsgEventListener> msgEventListeners = new ArrayList<MsgEventListener>();
	private final ArrayList<CameraEventListener> cameraEventListeners = new ArrayList<CameraEventListener>();
	private final ArrayList<StatusEventListener> statusEventListeners = new ArrayList<StatusEventListener>();
	private final ArrayList<DistressEventListener> distressEventListeners = new ArrayList<DistressEventListener>();

	/**
	 * Set by start and cleared by stop; schedulePoll checks it, so a reply that arrives after stop
	 * does not restart polling.
	 */
	private boolean running = false;

	// the link state last handed to the status listeners
	private int lastStatus = -1;
	/**
	 * With lastStatus at -1 this makes the first batch notify the status listeners, unless that
	 * batch reports status -1 and no server name.
	 */
	private String lastServerName = null;

	/**
	 * Each run sends one request; its callback schedules the next run, which keeps the chain
	 * going.
	 */
	private final Timer pollTimer = new Timer()
	{
		public void run()
		{
			LocatingServiceHelper.getEvents( new RpcCallbackAdapter<LocatingEvents>()
			{
				public void OnSuccess( LocatingEvents events )
				{
					dispatch( events );
					// dispatch runs before rescheduling, so a listener that throws keeps
					// schedulePoll from running and polling stops.
					schedulePoll();
				}

				public void OnFailure( Throwable caught )
				{
					// The adapter logs the error; rescheduling afterwards keeps a single failed
					// call from ending event delivery.
					super.OnFailure( caught );
					schedulePoll();
				}
			} );
		}
	};

	private void schedulePoll()
	{
		if ( running )
		{
			pollTimer.schedule( POLL_MS );
		}
	}

	/**
	 * Starts asking for events at once.
	 */
	public void start()
	{
		running = true;
		// A 1 ms delay runs the first poll from the timer, not inside start; GWT's schedule
		// replaces a pending run, so repeated start calls do not stack timers.
		pollTimer.schedule( 1 );
	}

	public void stop()
	{
		running = false;
		// Only a pending run is cancelled; a request already sent still completes, and its
		// callback finds running false.
		pollTimer.cancel();
	}

	/**
	 * Hands the events to the listeners: the distress listeners once for all distress events, the
	 * status listeners only when the link state or server changed.
	 */
	void dispatch( LocatingEvents events )
	{
		for ( PpEvent e : events.ppEvents )
		{
			// Iterates over a copy, so a listener may add or remove listeners during the callback
			// without breaking the loop.
			for ( PpEventListener l : new ArrayList<PpEventListener>( ppEventListeners ) )
			{
				l.processPpNotification( e );
			}
		}
		for ( MsgEvent e : events.msgEvents )
		{
			for ( MsgEventListener l : new ArrayList<MsgEventListener>( msgEventListeners ) )
			{
				l.updateMsgInfo( e );
			}
		}
		for ( CameraEvent e : events.cameraEvents )
		{
			for ( CameraEventListener l : new ArrayList<CameraEventListener>( cameraEventListeners ) )
			{
				l.newCameraEvent( e );
			}
		}
		// Distress listeners get no event object, only a signal; they fire once per batch when it
		// holds any distress events or carries the newDistressEvent flag.
		if ( events.distressEvents.length > 0 || events.newDistressEvent )
		{
			for ( DistressEventListener l : new ArrayList<DistressEventListener>( distressEventListeners ) )
			{
				l.updateDistressEvent();
			}
		}
		// Null-safe comparison: null against null counts as the same server, "A" against null as a
		// change.
		boolean sameServer = events.serverName == null ? lastServerName == null : events.serverName.equals( lastServerName );
		// Example: status 1 twice with the same server gives no call; 1 then 0 gives one call with
		// 0.
		if ( events.status != lastStatus || !sameServer )
		{
			lastStatus = events.status;
			lastServerName = events.serverName;
			for ( StatusEventListener l : new ArrayList<StatusEventListener>( statusEventListeners ) )
			{
				l.newStatusEvent( events.status, events.serverName );
			}
		}
	}

	public void addPpEventListener( PpEventListener l )
	{
		// contains uses equals, so adding the same listener twice has no effect.
		if ( !ppEventListeners.contains( l ) )
			ppEventListeners.add( l );
	}

	public void addMsgEventListener( MsgEventListener l )
	{
		if ( !msgEventListeners.contains( l ) )
			msgEventListeners.add( l );
	}

	public void removeMsgEventListener( MsgEventListener l )
	{
		msgEventListeners.remove( l );
	}

	public void addCameraEventListener( CameraEventListener l )
	{
		if ( !cameraEventListeners.contains( l ) )
			cameraEventListeners.add( l );
	}

	public void removeCameraEventListener( CameraEventListener l )
	{
		cameraEventListeners.remove( l );
	}

	public void addStatusEventListener( StatusEventListener l )
	{
		if ( !statusEventListeners.contains( l ) )
			statusEventListeners.add( l );
	}

	public void removeStatusEventListener( StatusEventListener l )
	{
		statusEventListeners.remove( l );
	}

	public void addDistressEventListener( DistressEventListener l )
	{
		if ( !distressEventListeners.contains( l ) )
			distressEventListeners.add( l );
	}
}
