package com.ralvinix.om.locating.client;

import com.ralvinix.om.locating.client.beans.CameraInfo;
import com.ralvinix.om.locating.client.beans.ConfigData;
import com.ralvinix.om.locating.client.beans.DistressEventSetParams;
import com.ralvinix.om.locating.client.beans.LocatingEvents;
import com.ralvinix.om.locating.client.beans.MessageInfo;
import com.ralvinix.om.locating.client.beans.MsgSendParams;
import com.ralvinix.om.locating.client.beans.PpInfo;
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

    void setPpTrackingState( String ppId, boolean state, AsyncCallback<PpInfo> callback );

    void getDistressEventList( String[] states, String sort, String dir, AsyncCallback<StringItemList> callback );

    void setDistressEventState( DistressEventSetParams params, AsyncCallback<Boolean> callback );

    void getDistressEventHistory( int id, AsyncCallback<String[][]> callback );

    void getCameraInfoListByDistressEventId( String distressEventId, AsyncCallback<CameraInfo[]> callback );

    void sendMessage( MsgSendParams params, AsyncCallback<MessageInfo> callback );

    void getMessageList( String sort, String dir, AsyncCallback<StringItemList> callback );

    void deleteMessage( int id, AsyncCallback<Void> callback );

    void getCameraDisplayList( int start, int limit, String sort, String dir, String[][] baseParams, AsyncCallback<StringItemList> callback );

    void requestCameraImageUrl( String cameraId, CameraInfo.ImageType type, AsyncCallback<Void> callback );

    void getUserList( AsyncCallback<StringItemList> callback );

    void getGroups( AsyncCallback<String[]> callback );

    void addUser( String user, String group, String password, String telno, AsyncCallback<Boolean> callback );

    void editUser( String user, String group, String password, String telno, AsyncCallback<Boolean> callback );

    void deleteUser( String user, AsyncCallback<Boolean> callback );

    void getLoggedInUsers( AsyncCallback<String[]> callback );

    void getConfigData( AsyncCallback<ConfigData> callback );

    void setConfigData( ConfigData data, AsyncCallback<Void> callback );
}
