package com.ralvinix.om.locating.client;

import com.ralvinix.om.locating.client.beans.CameraInfo;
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
    void login( String user, String password, AsyncCallback<User> callback );

    void logout( AsyncCallback<Void> callback );

    void getEvents( AsyncCallback<LocatingEvents> callback );

    void getPPList( int start, int limit, String sort, String dir, AsyncCallback<StringItemList> callback );

    void getPPLocationHistory( String ppId, AsyncCallback<String[][]> callback );

    void getDistressEventList( String[] states, String sort, String dir, AsyncCallback<StringItemList> callback );

    void getCameraInfoListByDistressEventId( String distressEventId, AsyncCallback<CameraInfo[]> callback );

    void sendMessage( MsgSendParams params, AsyncCallback<MessageInfo> callback );

    void getCameraDisplayList( int start, int limit, String sort, String dir, String[][] baseParams, AsyncCallback<StringItemList> callback );

    void requestCameraImageUrl( String cameraId, CameraInfo.ImageType type, AsyncCallback<Void> callback );
}
