package com.ralvinix.om.locating.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.media.client.Audio;
import com.ralvinix.om.locating.client.controls.MsgsHelper;
import com.gwtext.client.widgets.grid.ColumnConfig;

/**
 * Helpers shared by the client and the server. The server uses the mappings of the lists' field
 * names to the database columns they sort by; the other members run in the browser only (the
 * server loads none of the GWT classes they use).
 */
public class Util
{
    /**
     * Sort column of a handset list field. "$location" is sorted by the server after reading;
     * an unknown field sorts by ppID.
     */
    public static String mapPPListFieldnameToDBColumn( String fieldName )
    {
        if ( "ppn_field".equals( fieldName ) )
            return "ppID";
        if ( "name_field".equals( fieldName ) )
            return "userName";
        if ( "callno_field".equals( fieldName ) )
            return "phoneNumber";
        if ( "tracking_field".equals( fieldName ) )
            return "trackingMode";
        if ( "date_field".equals( fieldName ) || "status_field".equals( fieldName ) )
            return "time";
        if ( "location_field".equals( fieldName ) )
            return "$location";
        if ( "rfp_field".equals( fieldName ) )
            return "rfpId";
        if ( "description1_field".equals( fieldName ) )
            return "hierarchy1";
        if ( "description2_field".equals( fieldName ) )
            return "hierarchy2";
        return "ppID";
    }

    /**
     * Sort column of a message list field; null (no sorting) for an unknown field.
     */
    public static String mapMsgsListFieldnameToDBColumn( String fieldName )
    {
        if ( "id_field".equals( fieldName ) )
            return "id";
        if ( "sender_field".equals( fieldName ) )
            return "senderName";
        if ( "name_field".equals( fieldName ) )
            return "recieverName";
        if ( "callno_field".equals( fieldName ) )
            return "recieverAddress";
        if ( "message_field".equals( fieldName ) )
            return "message";
        if ( "prio_field".equals( fieldName ) )
            return "prio";
        if ( "status_field".equals( fieldName ) )
            return "state";
        if ( "date_field".equals( fieldName ) )
            return "date";
        return null;
    }

    /**
     * Sort column of a distress event list field; null (no sorting) for an unknown field.
     */
    public static String mapDistressEventListFieldnameToDBColumn( String fieldName )
    {
        if ( "id_field".equals( fieldName ) )
            return "IDDISTRESSEVENT";
        if ( "date_field".equals( fieldName ) )
            return "EVENTREACHTIME";
        if ( "created_field".equals( fieldName ) )
            return "STARTTIME";
        if ( "type_field".equals( fieldName ) )
            return "EVENTTYPE";
        if ( "state_field".equals( fieldName ) )
            return "EVENTSTATE";
        if ( "assignee_field".equals( fieldName ) )
            return "OPERATOR";
        if ( "sender_field".equals( fieldName ) )
            return "HANDSETUSER";
        if ( "callno_field".equals( fieldName ) )
            return "HANDSETNUMBER";
        if ( "location_field".equals( fieldName ) )
            return "POSITIONSTRING";
        if ( "recipient_field".equals( fieldName ) )
            return "RECIPENT";
        if ( "info_field".equals( fieldName ) )
            return "EVENTINFO";
        return null;
    }

    private static I18n constants = null;

    /**
     * The texts of the client.
     */
    public static I18n getConstants()
    {
        if ( constants == null )
        {
            constants = GWT.create( I18n.class );
        }
        return constants;
    }

    /**
     * Text of a message priority (0 low, 1 normal, 2 high, 3 emergency, 4 locating alert).
     */
    public static String getMsgPrioString( int prio )
    {
        switch ( prio )
        {
            case 0:
                return getConstants().msgPrio_Low();
            case 1:
                return getConstants().msgPrio_Normal();
            case 2:
                return getConstants().msgPrio_High();
            case 3:
                return getConstants().msgPrio_Emergency();
            case 4:
                return getConstants().msgPrio_LocatingAlert();
            default:
                return Integer.toString( prio );
        }
    }

    /**
     * Text of a message state (the server's state bits); an unknown state is shown as its number.
     */
    public static String getMsgStatusString( int status )
    {
        switch ( status )
        {
            case 0x1:
                return getConstants().msgStatus_Sent();
            case 0x4:
                return getConstants().msgStatus_Read();
            case 0x10:
                return getConstants().msgStatus_Accepted();
            case 0x20:
                return getConstants().msgStatus_Rejected();
            case 0x40:
                return getConstants().msgStatus_Done();
            case 0x80:
                return getConstants().msgStatus_NotDone();
            case 0x100:
                return getConstants().msgStatus_DontKnow();
            case 0x200:
                return getConstants().msgStatus_Next();
            case 0x400:
                return getConstants().msgStatus_ReadNo();
            case 0x800:
                return getConstants().msgStatus_CompleteFailed();
            case 0x1000:
                return getConstants().msgStatus_Failed();
            default:
                return Integer.toString( status );
        }
    }

    /**
     * HTML of a link to url showing text; newWindow: it opens in a new window.
     */
    public static String createURLPanel( String url, String text, boolean newWindow )
    {
        return "<a href=\"" + url + "\"" + ( newWindow ? " target=\"_blank\"" : "" ) + ">" + text + "</a>";
    }

    /**
     * Plays the sound file at url (relative to the page), where the browser can.
     */
    public static void playSound( String url )
    {
        Audio audio = Audio.createIfSupported();
        if ( audio != null )
        {
            audio.setSrc( url );
            audio.play();
        }
    }

    /**
     * Column of a message state: its text, in the style class msg-status-STATE.
     */
    public static ColumnConfig getStatusColumnConfig( String dataIndex, int width )
    {
        // made in MsgsHelper: the server, which loads this class, has no GWT-Ext classes
        return MsgsHelper.createStatusColumnConfig( dataIndex, width );
    }
}
