package com.ralvinix.om.locating.client;

import com.ralvinix.om.locating.client.beans.CameraInfo;
import com.ralvinix.om.locating.client.beans.ConfigData;
import com.ralvinix.om.locating.client.beans.DistressEventSetParams;
import com.ralvinix.om.locating.client.beans.LocatingEvents;
import com.ralvinix.om.locating.client.beans.MessageInfo;
import com.ralvinix.om.locating.client.beans.MsgSendParams;
import com.ralvinix.om.locating.client.beans.StringItemList;
import com.ralvinix.om.locating.client.beans.User;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/**
 * The RPC service of the locating server. Every call but login needs a logged in session. Lists
 * are pages of rows of strings:
 * - handsets: {ppn, user name, number, tracking, date, status, position, address, description 1,
 *   description 2, capabilities}
 * - distress events: {id, assignee, position, last update, created, type, info, sender, sender's
 *   number, recipient, state, address, on beacon (0/1), sender's capabilities, camera id, camera
 *   name, ...}
 * - cameras: {id, image URL, name, resolution x, resolution y, rotation}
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

    /**
     * Distress events in the given states (numbers as text); an administrator sees all, a user
     * those assigned or forwarded to him and the unassigned ones.
     */
    StringItemList getDistressEventList( String[] states, String sort, String dir );

    CameraInfo[] getCameraInfoListByDistressEventId( String distressEventId );

    MessageInfo sendMessage( MsgSendParams params );

    /**
     * Cameras, filtered by the "query" base parameter on their name; without the OMM's video
     * permission one row whose rotation is empty.
     */
    StringItemList getCameraDisplayList( int start, int limit, String sort, String dir, String[][] baseParams );

    /**
     * Asks for an image of a camera; it arrives as a camera event.
     */
    void requestCameraImageUrl( String cameraId, CameraInfo.ImageType type );

    /**
     * The stored messages of the user, not deleted: {id, sender name, sender address, recipient
     * name, recipient number, text, priority, state, date}.
     */
    StringItemList getMessageList();

    /**
     * Deletes the messages (they are exported by the daily export of deleted messages).
     */
    void deleteMessages( int[] ids );

    /**
     * Changes the state of a distress event (assigned, forwarded, closed); false when it failed.
     */
    boolean setDistressEventState( DistressEventSetParams params );

    /**
     * The states of a distress event, newest first: {time, state, operator, comment}.
     */
    String[][] getDistressEventHistory( String distressEventId );

    /**
     * The OMM the server connects to; administrators only (null for others).
     */
    ConfigData getOMMConfig();

    /**
     * Stores the OMM's settings and connects to it with them; administrators only.
     */
    boolean setOMMConfig( ConfigData config );

    /**
     * Users: {name, group, phone}; administrators only.
     */
    String[][] getUserList();

    String[] getUserGroups();

    /**
     * Adds a user (add) or changes one: password, phone and group; administrators only.
     */
    boolean saveUser( String name, String password, String telno, String group, boolean add );

    boolean deleteUser( String name );
}
