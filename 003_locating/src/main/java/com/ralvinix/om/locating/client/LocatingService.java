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
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/**
 * The RPC service of the locating server. Every call but login needs a logged in session; the
 * user and configuration calls need an administrator. Lists are pages of rows of strings:
 * - handsets: {ppn, user name, number, tracking, date, status, position, address, description 1,
 *   description 2, capabilities}
 * - distress events: {id, assignee, position, last update, created, type, info, sender, sender's
 *   number, recipient, state, address, on beacon (0/1), sender's capabilities, camera id, camera
 *   name, ...}
 * - messages: {id, sender, sender's address, receiver, receiver's number, text, reply, priority,
 *   state, receiver's capabilities, date}
 * - cameras: {id, image URL, name, resolution x, resolution y, rotation}
 * - users: {name, group, phone, group rights}
 * Sort directions are "ASC" or "DESC".
 */
@RemoteServiceRelativePath( "service" )
public interface LocatingService extends RemoteService
{
    /**
     * Logs the session in; null when name or password is wrong.
     */
    User login( String user, String password );

    void logout();

    /**
     * The events collected for this session since its last call.
     */
    LocatingEvents getEvents();

    StringItemList getPPList( int start, int limit, String sort, String dir );

    /**
     * Location history of a handset, newest first: {position, address, date, activity, camera
     * id, camera name, resolution x, resolution y, ...}.
     */
    String[][] getPPLocationHistory( String ppId );

    PpInfo setPpTrackingState( String ppId, boolean state );

    /**
     * Distress events in the given states (numbers as text); an administrator sees all, a user
     * those assigned or forwarded to him and the unassigned ones.
     */
    StringItemList getDistressEventList( String[] states, String sort, String dir );

    boolean setDistressEventState( DistressEventSetParams params );

    /**
     * History of a distress event, newest first: {sender, time, type, assignee, state, comment}.
     */
    String[][] getDistressEventHistory( int id );

    CameraInfo[] getCameraInfoListByDistressEventId( String distressEventId );

    MessageInfo sendMessage( MsgSendParams params );

    /**
     * Messages not deleted; an administrator sees all, a user those he sent.
     */
    StringItemList getMessageList( String sort, String dir );

    void deleteMessage( int id );

    /**
     * Cameras, filtered by the "query" base parameter on their name; without the OMM's video
     * permission one row whose rotation is empty.
     */
    StringItemList getCameraDisplayList( int start, int limit, String sort, String dir, String[][] baseParams );

    /**
     * Asks for an image of a camera; it arrives as a camera event.
     */
    void requestCameraImageUrl( String cameraId, CameraInfo.ImageType type );

    StringItemList getUserList();

    String[] getGroups();

    boolean addUser( String user, String group, String password, String telno );

    boolean editUser( String user, String group, String password, String telno );

    boolean deleteUser( String user );

    String[] getLoggedInUsers();

    /**
     * The OMM configuration; the password is not sent.
     */
    ConfigData getConfigData();

    /**
     * Stores the OMM configuration and connects to that OMM; an empty password keeps the stored
     * one.
     */
    void setConfigData( ConfigData data );
}
