/*
 * Static front for the RPC. Each method forwards its arguments unchanged to one
 * LocatingServiceAsync proxy, passing an RpcCallbackAdapter as the AsyncCallback. Callers
 * therefore override OnSuccess and OnFailure, and failures they do not handle are logged. The
 * proxy is created on first use and then shared by all calls. Nothing is cached or retried: each
 * call is a new request whose result arrives on the callback.
 */
package com.ralvinix.om.locating.client;

import com.ralvinix.om.locating.client.beans.CameraInfo;
import com.ralvinix.om.locating.client.beans.ConfigData;
import com.ralvinix.om.locating.client.beans.DistressEventSetParams;
import com.ralvinix.om.locating.client.beans.LocatingEvents;
import com.ralvinix.om.locating.client.beans.MessageInfo;
import com.ralvinix.om.locating.client.beans.MsgSendParams;
import com.ralvinix.om.locating.client.beans.StringItemList;
import com.ralvinix.om.locating.client.beans.User;
import com.google.gwt.core.client.GWT;

/**
 * The client's calls to the locating service, all through one service proxy.
 */
public class LocatingServiceHelper
{
	/**
	 * Created by the first getService; browser code runs on one thread, so the null check needs no
	 * locking.
	 */
	private static LocatingServiceAsync service = null;

	private static LocatingServiceAsync getService()
	{
		if ( service == null )
		{
			// GWT.create on the service interface returns the generated asynchronous proxy,
			// addressed at the module base plus "service" from RemoteServiceRelativePath.
			service = GWT.create( LocatingService.class );
		}
		return service;
	}

	/**
	 * The callback receives null for wrong credentials; Portal then shows its login error.
	 */
	public static void login( String user, String password, RpcCallbackAdapter<User> callback )
	{
		getService().login( user, password, callback );
	}

	public static void logout( RpcCallbackAdapter<Void> callback )
	{
		getService().logout( callback );
	}

	/**
	 * Called by LocatingEventDispatcher's timer for each poll.
	 */
	public static void getEvents( RpcCallbackAdapter<LocatingEvents> callback )
	{
		getService().getEvents( callback );
	}

	/**
	 * start and limit select a page of rows; sort names a list field, which the server maps to a
	 * column, and dir is "ASC" or "DESC".
	 */
	public static void getPPList( int start, int limit, String sort, String dir, RpcCallbackAdapter<StringItemList> callback )
	{
		getService().getPPList( start, limit, sort, dir, callback );
	}

	public static void getPPLocationHistory( String ppId, RpcCallbackAdapter<String[][]> callback )
	{
		getService().getPPLocationHistory( ppId, callback );
	}

	public static void getDistressEventList( String[] states, String sort, String dir, RpcCallbackAdapter<StringItemList> callback )
	{
		getService().getDistressEventList( states, sort, dir, callback );
	}

	public static void getCameraInfoListByDistressEventId( String distressEventId, RpcCallbackAdapter<CameraInfo[]> callback )
	{
		getService().getCameraInfoListByDistressEventId( distressEventId, callback );
	}

	public static void sendMessage( MsgSendParams params, RpcCallbackAdapter<MessageInfo> callback )
	{
		getService().sendMessage( params, callback );
	}

	/**
	 * baseParams carries extra parameters such as "query", which filters the cameras by name.
	 */
	public static void getCameraDisplayList( int start, int limit, String sort, String dir, String[][] baseParams,
			RpcCallbackAdapter<StringItemList> callback )
	{
		getService().getCameraDisplayList( start, limit, sort, dir, baseParams, callback );
	}

	/**
	 * The Void reply only confirms the request; the image itself arrives later as a camera event
	 * through the dispatcher.
	 */
	public static void requestCameraImageUrl( String cameraId, CameraInfo.ImageType type, RpcCallbackAdapter<Void> callback )
	{
		getService().requestCameraImageUrl( cameraId, type, callback );
	}

	public static void getMessageList( RpcCallbackAdapter<StringItemList> callback )
	{
		getService().getMessageList( callback );
	}

	public static void deleteMessages( int[] ids, RpcCallbackAdapter<Void> callback )
	{
		getService().deleteMessages( ids, callback );
	}

	/**
	 * The Boolean result is false when the state change failed.
	 */
	public static void setDistressEventState( DistressEventSetParams params, RpcCallbackAdapter<Boolean> callback )
	{
		getService().setDistressEventState( params, callback );
	}

	public static void getDistressEventHistory( String distressEventId, RpcCallbackAdapter<String[][]> callback )
	{
		getService().getDistressEventHistory( distressEventId, callback );
	}

	public static void getOMMConfig( RpcCallbackAdapter<ConfigData> callback )
	{
		getService().getOMMConfig( callback );
	}

	public static void setOMMConfig( ConfigData config, RpcCallbackAdapter<Boolean> callback )
	{
		getService().setOMMConfig( config, callback );
	}

	public static void getUserList( RpcCallbackAdapter<String[][]> callback )
	{
		getService().getUserList( callback );
	}

	public static void getUserGroups( RpcCallbackAdapter<String[]> callback )
	{
		getService().getUserGroups( callback );
	}

	/**
	 * add chooses between creating a user and changing an existing one.
	 */
	public static void saveUser( String name, String password, String telno, String group, boolean add, RpcCallbackAdapter<Boolean> callback )
	{
		getService().saveUser( name, password, telno, group, add, callback );
	}

	public static void deleteUser( String name, RpcCallbackAdapter<Boolean> callback )
	{
		getService().deleteUser( name, callback );
	}
}
