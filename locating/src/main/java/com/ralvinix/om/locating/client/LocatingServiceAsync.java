/*
 * Asynchronous form of LocatingService for GWT RPC: each method takes the same arguments plus an
 * AsyncCallback that receives the synchronous method's return value, as Void for void methods and
 * Boolean for boolean ones. GWT generates the proxy from LocatingService, and
 * LocatingServiceHelper obtains it with GWT.create, so names and parameter lists must match
 * LocatingService method for method. Calls return at once, and the result arrives later on the
 * callback.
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
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * The asynchronous form of LocatingService for the client.
 */
public interface LocatingServiceAsync
{
    /**
     * The callback receives null for a wrong name or password, and onFailure when the server
     * cannot be reached.
     */
    void login( String user, String password, AsyncCallback<User> callback );

    void logout( AsyncCallback<Void> callback );

    /**
     * Polled by LocatingEventDispatcher; each reply holds the events collected since the previous
     * call.
     */
    void getEvents( AsyncCallback<LocatingEvents> callback );

    void getPPList( int start, int limit, String sort, String dir, AsyncCallback<StringItemList> callback );

    void getPPLocationHistory( String ppId, AsyncCallback<String[][]> callback );

    void getDistressEventList( String[] states, String sort, String dir, AsyncCallback<StringItemList> callback );

    void getCameraInfoListByDistressEventId( String distressEventId, AsyncCallback<CameraInfo[]> callback );

    void sendMessage( MsgSendParams params, AsyncCallback<MessageInfo> callback );

    void getCameraDisplayList( int start, int limit, String sort, String dir, String[][] baseParams, AsyncCallback<StringItemList> callback );

    void requestCameraImageUrl( String cameraId, CameraInfo.ImageType type, AsyncCallback<Void> callback );

    void getMessageList( AsyncCallback<StringItemList> callback );

    void deleteMessages( int[] ids, AsyncCallback<Void> callback );

    /**
     * The callback receives false when the state change failed.
     */
    void setDistressEventState( DistressEventSetParams params, AsyncCallback<Boolean> callback );

    void getDistressEventHistory( String distressEventId, AsyncCallback<String[][]> callback );

    void getOMMConfig( AsyncCallback<ConfigData> callback );

    void setOMMConfig( ConfigData config, AsyncCallback<Boolean> callback );

    void getUserList( AsyncCallback<String[][]> callback );

    void getUserGroups( AsyncCallback<String[]> callback );

    /**
     * add true creates the user; false changes an existing one.
     */
    void saveUser( String name, String password, String telno, String group, boolean add, AsyncCallback<Boolean> callback );

    void deleteUser( String name, AsyncCallback<Boolean> callback );
}
