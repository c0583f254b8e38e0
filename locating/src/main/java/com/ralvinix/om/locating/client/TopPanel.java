/*
 * Builds the application's header bar as a GWT composite around a two-row FlexTable. Row 0 holds
 * the logo, a divider, the localized title and a logout link, and row 1 holds a blank menu label,
 * an error-indicator cell and a connection-status icon. The logout link only calls back into
 * whatever TopPanelListener was passed to setListener. visualizeConnectedStatus later replaces the
 * widgets in row 1, cells 1 and 2, based on a status bit field, and relies on flexTable having
 * been built by the User constructor.
 */
package com.ralvinix.om.locating.client;

import com.ralvinix.om.locating.client.beans.User;
import com.ralvinix.om.locating.client.controls.CustomWidgets;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.gwtext.client.widgets.ToolTip;

public class TopPanel extends Composite
{

    private final String IMG_SUBDIR_NAME = "images/";
    private final String IMG_FILENAME_CONNECTED = "connected.png"; // 0x0001
    private final String IMG_FILENAME_NOT_CONNECTED = "disconnected.png";
    private final String IMG_FILENAME_LOGIN_FAILED = "connection-failed.png"; // 0x0002
    private final String IMG_FILENAME_LICENSE_INVALID = "no-license.png";
    private final String IMG_FILENAME_NO_PERMISSION = "no-permission.png";
    private final String IMG_FILENAME_LOAD_DATA = "load-data.gif";
    private final String IMG_FILENAME_AXI_VERSION_INVALID = "error.png"; // 0x0100

    /**
     * Stays null until setListener is called; the click handler checks for null, so a click before
     * registration does nothing.
     */
    private TopPanelListener listener = null;

    public void setListener( TopPanelListener l )
    {
        listener = l;
    }

    public interface TopPanelListener
    {
        /**
         * Invoked from the logout link's click handler, once per click.
         */
        public void SetLoggedOut();
    }

    /**
     * Only the User constructor creates this table; after the no-argument constructor it stays
     * null, and visualizeConnectedStatus writes into it.
     */
    private FlexTable flexTable = null;

    /**
     * Escapes the five HTML-significant characters so a user name is shown literally. For example,
     * a<b & c becomes a&lt;b &amp; c. A null argument yields the literal text null.
     */
    private static String escapeHtml( String text )
    {
        if ( text == null )
        {
            return "null";
        }
        return text.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" ).replace( "\"", "&quot;" ).replace( "'", "&#39;" );
    }

    /**
     * Builds no widgets and leaves flexTable null.
     */
    public TopPanel()
    {
    }

    /**
     * A null user hides the logout link (row 0, cell 3) and both row-1 status cells, leaving only
     * the logo, divider, title and menu label visible.
     */
    public TopPanel( User user )
    {

        FlowPanel flowPanel = new FlowPanel();
        flowPanel.setSize( "", "" );

        flexTable = new FlexTable();
        flowPanel.add( flexTable );
        flexTable.setSize( "100%", "56px" );
        flexTable.setBorderWidth( 0 );
        flexTable.setCellSpacing( 0 );

        Image companyImage = new Image( "images/company.png" );
        flexTable.setWidget( 0, 0, companyImage );
        flexTable.getCellFormatter().setStylePrimaryName( 0, 0, "topbar-left" );

        final HTML html = new HTML( "|" );
        flexTable.setWidget( 0, 1, html );
        flexTable.getCellFormatter().setStylePrimaryName( 0, 1, "menubar-divider" );

        // The plain text is used to construct the link, and the escaped copy replaces its content
        // through setHTML further down, so a user name such as a<b is shown as text rather than
        // parsed as markup.
        String logoutText = Util.getConstants().Logout();
        String logoutHtml = logoutText;

        if ( user != null )
        {
            logoutText += " | " + user.getUser();
            logoutHtml += " | " + escapeHtml( user.getUser() );
        }
        // The history token is logout; the false argument makes the constructor treat logoutText
        // as plain text.
        final Hyperlink hyperlink = new Hyperlink( logoutText, false, "logout" );
        DOM.setElementAttribute( hyperlink.getElement(), "id", "my-logout-id" );
        flexTable.setWidget( 0, 3, hyperlink );

        // The same flag drives the visibility of all three cells, so the status icons appear only
        // when a user is logged in.
        boolean showLogoutLink = ( user != null );

        flexTable.getCellFormatter().setVisible( 0, 3, showLogoutLink );
        flexTable.getCellFormatter().setVisible( 1, 1, showLogoutLink );
        flexTable.getCellFormatter().setVisible( 1, 2, showLogoutLink );
        flexTable.getCellFormatter().setStylePrimaryName( 0, 3, "topbar-right" );
        hyperlink.addClickHandler( new ClickHandler()
        {
            public void onClick( ClickEvent event )
            {
                if ( listener != null )
                {
                    listener.SetLoggedOut();
                }
            }
        } );
        // Overwrites the content given to the constructor with the escaped variant; the click
        // handler added above is unaffected.
        hyperlink.setHTML( logoutHtml );

        flexTable.getCellFormatter().setHorizontalAlignment( 0, 3, HasHorizontalAlignment.ALIGN_RIGHT );
        flexTable.getCellFormatter().setHorizontalAlignment( 0, 2, HasHorizontalAlignment.ALIGN_LEFT );
        flexTable.getCellFormatter().setHorizontalAlignment( 1, 0, HasHorizontalAlignment.ALIGN_LEFT );
        // These spans make both rows five columns wide. Row 0 is logo, divider, title and the link
        // spanning 2 (1+1+1+2). Row 1 is the menu label spanning 3, then the error cell and the
        // status cell (3+1+1).
        flexTable.getFlexCellFormatter().setColSpan( 0, 3, 2 );
        flexTable.getFlexCellFormatter().setColSpan( 1, 0, 3 );

        Label lblOpenmobilityLocating = new Label( Util.getConstants().OMLocating() );
        flexTable.setWidget( 0, 2, lblOpenmobilityLocating );
        lblOpenmobilityLocating.setStyleName( "menubar-middle" );

        Label lbl = new Label( "" );
        flexTable.setWidget( 1, 0, lbl );
        lbl.setStyleName( "menubar" );

        flexTable.getCellFormatter().setHorizontalAlignment( 1, 1, HasHorizontalAlignment.ALIGN_RIGHT );
        flexTable.getCellFormatter().setStylePrimaryName( 1, 1, "menubar-right" );

        flexTable.getCellFormatter().setHorizontalAlignment( 1, 2, HasHorizontalAlignment.ALIGN_RIGHT );
        // Fixed width for the status icon column, which visualizeConnectedStatus refills later.
        flexTable.getCellFormatter().setWidth( 1, 2, "25px" );

        // The panel starts with the disconnected icon, and no tooltip, until
        // visualizeConnectedStatus is first called.
        Image disconnectedImagge = new Image( IMG_SUBDIR_NAME + IMG_FILENAME_NOT_CONNECTED );
        flexTable.setWidget( 1, 2, disconnectedImagge );
        flexTable.getCellFormatter().setStylePrimaryName( 1, 2, "menubar-right" );

        // All composites must call initWidget() in their constructors.

        initWidget( flowPanel );

    }

    /**
     * Shows the connection status icon and, if flagged, the AXI version error indicator.
     * 
     * @param status
     */
    void visualizeConnectedStatus( int status, String ommAdress )
    {
        // The status is read as a bit field. Bit 0x100 (256) alone decides the error indicator,
        // and the switch masks that bit off to pick the status icon. For example, 257 (0x101)
        // shows the error indicator and masks to 1, which selects the connected icon with
        // ommAdress appended to its tooltip.
        Image statusImage = null;
        Image errorImage = null;
        ToolTip statusToolTip = null;
        ToolTip errorToolTip = null;

        // Error not dependent on MOMM connection
        if ( ( status & 0x100 ) == 256 )
        {
            errorImage = new Image( IMG_SUBDIR_NAME + IMG_FILENAME_AXI_VERSION_INVALID );
            errorToolTip = new ToolTip( Util.getConstants().topPanel_toolTipAxiVersionInvalid() );
        }
        else
        {
            errorImage = null;
            errorToolTip = null;
        }

        // now deal with status dependent on MOMM connection
        switch ( status & ~0x100 )
        {
            // Only the masked value is compared. For example, status 0x104 reaches case 4 and
            // shows the login-failed icon alongside the error indicator.
            case 1:
                statusImage = new Image( IMG_SUBDIR_NAME + IMG_FILENAME_CONNECTED );
                statusToolTip = new ToolTip( Util.getConstants().topPanel_toolTipConnected() + " " + ommAdress );
                break;
            // Values 2 and 4 share the login-failed icon and tooltip.
            case 2:
            case 4:
                statusImage = new Image( IMG_SUBDIR_NAME + IMG_FILENAME_LOGIN_FAILED );
                statusToolTip = new ToolTip( Util.getConstants().topPanel_toolTipLoginFailed() );
                break;
            case 5:
                statusImage = new Image( IMG_SUBDIR_NAME + IMG_FILENAME_LICENSE_INVALID );
                statusToolTip = new ToolTip( Util.getConstants().topPanel_toolTipLicenseInvalid() );
                break;
            case 7:
                statusImage = new Image( IMG_SUBDIR_NAME + IMG_FILENAME_NO_PERMISSION );
                statusToolTip = new ToolTip( Util.getConstants().topPanel_toolTipNoPermission() );
                break;
            case 256: // is handled above!
                errorImage = new Image( IMG_SUBDIR_NAME + IMG_FILENAME_AXI_VERSION_INVALID );
                errorToolTip = new ToolTip( Util.getConstants().topPanel_toolTipAxiVersionInvalid() );
                break;
            case 6:
                statusImage = new Image( IMG_SUBDIR_NAME + IMG_FILENAME_LOAD_DATA );
                statusToolTip = new ToolTip( Util.getConstants().topPanel_toolTipLicenseInvalid() );
                break;

            // Any value not listed, such as 0 or 3, shows the disconnected icon.
            default:
                statusImage = new Image( IMG_SUBDIR_NAME + IMG_FILENAME_NOT_CONNECTED );
                statusToolTip = new ToolTip( Util.getConstants().topPanel_toolTipDisconnected() );
        }

        // Show error indicator if necessary
        if ( errorImage != null )
        {
            // Besides showing the icon, the error path plays a sound, selects the OMM
            // configuration node through Portal and pops up a centered alert. This happens on
            // every call with the bit set, so repeated updates repeat the alert.
            errorToolTip.applyTo( errorImage.getElement() );
            flexTable.setWidget( 1, 1, errorImage );

            Util.playSound( "audio/msg-failed.mp3" );
            Portal.selectNode( Util.getConstants().screenManager_OMMConfiguration() );
            CustomWidgets.alertWidget( Util.getConstants().topPanel_headerAxiVersionInvalid(), Util.getConstants().topPanel_msgAxiVersionInvalid() ).center();
        }
        else
        {
            // Empties cell 1, so an earlier error icon disappears once a status without bit 0x100
            // arrives.
            flexTable.setWidget( 1, 1, null );
        }

        // The tooltip is attached to the new image's element before that image replaces the
        // previous icon in row 1, cell 2.
        statusToolTip.applyTo( statusImage.getElement() );
        flexTable.setWidget( 1, 2, statusImage );
    }

}
