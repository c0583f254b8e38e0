package com.ralvinix.om.locating.client;

import com.ralvinix.om.locating.client.beans.CameraInfo;
import com.ralvinix.om.locating.client.beans.DetailInfo;
import com.ralvinix.om.locating.client.beans.DistressEventDetailInfo;
import com.ralvinix.om.locating.client.beans.MsgDetailInfo;
import com.ralvinix.om.locating.client.beans.PpDetailInfo;
import com.ralvinix.om.locating.client.content.CreditsPanel;
import com.ralvinix.om.locating.client.content.VersionsPanel;
import com.ralvinix.om.locating.client.controls.CameraToolbar;
import com.ralvinix.om.locating.client.controls.DistressEventGrid;
import com.ralvinix.om.locating.client.controls.LocatingGrid;
import com.ralvinix.om.locating.client.controls.PPGrid;
import com.allen_sauer.gwt.log.client.Log;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.gwtext.client.data.FieldDef;
import com.gwtext.client.data.Record;
import com.gwtext.client.data.RecordDef;
import com.gwtext.client.data.SimpleStore;
import com.gwtext.client.data.Store;
import com.gwtext.client.data.StringFieldDef;
import com.gwtext.client.util.Format;
import com.gwtext.client.widgets.Component;
import com.gwtext.client.widgets.Panel;
import com.gwtext.client.widgets.grid.CellMetadata;
import com.gwtext.client.widgets.grid.ColumnConfig;
import com.gwtext.client.widgets.grid.ColumnModel;
import com.gwtext.client.widgets.grid.GridPanel;
import com.gwtext.client.widgets.grid.GridView;
import com.gwtext.client.widgets.grid.Renderer;
import com.gwtext.client.widgets.grid.RowParams;
import com.gwtext.client.widgets.grid.RowSelectionModel;
import com.gwtext.client.widgets.grid.event.RowSelectionListenerAdapter;
import com.gwtext.client.widgets.layout.AbsoluteLayout;
import com.gwtext.client.widgets.layout.AbsoluteLayoutData;
import com.gwtext.client.widgets.layout.AnchorLayout;
import com.gwtext.client.widgets.layout.FitLayout;
import com.gwtext.client.widgets.layout.LayoutData;
import com.gwtext.client.widgets.layout.RowLayout;
import com.gwtext.client.widgets.layout.RowLayoutData;

import java.util.ArrayList;

public class DetailPanel extends Panel
        implements MainPanel.DetailListener, LocatingGrid.DetailListener
{
	/**
	 * Panel showing the detail information of a PP historical location update.
	 * 
	 */
    private class PpDetailPanel extends Panel
    {   
    	private ColumnConfig[]			historyColumns				= null;    	

    	// Animated GIF image overlaying the location picture.
	    private Image 					overlayImage				= null;
		private AbsoluteLayoutData     	overlayImageData			= null;
	    
        private Panel					historyOverviewImagePanel	= null;	    
        private Panel					historyZoomImagePanel		= null;
	    private CameraToolbar			cameraToolbar				= null;
	    // Location image and given absolute data for location 
	    // GIF image.
		private Image 					historyOverviewImage		= null;
		private AbsoluteLayoutData     	historyOverviewImageData	= null;
		private Image 					historyZoomImage			= null;
		private AbsoluteLayoutData     	historyZoomImageData			= null;
	    	
        // Grid with location history entries.        
		private final Store				historyStore 				= new SimpleStore( "location_field", new Object[] {});
                
		// All locations updates
        private String[][]			    historyList					= null;
                
        // Column model of the location history grid
        private ColumnModel				historyColumnModel			= null; 
       
        // The location history grid panel
        private GridPanel				historyGridPanel			= null;
    	
        PpDetailPanel() {       	
    		setBorder(false);
    		setLayout(new RowLayout());
			
			overlayImage = new Image("images/location-animation.gif");
    	
    		overlayImageData = new AbsoluteLayoutData(115, 115);
    	
    		historyOverviewImagePanel = new Panel();
    		historyOverviewImagePanel.setLayout(new AbsoluteLayout());
       		Log.trace( "Created historyOverviewImagePanel." );
    		historyOverviewImage  = new Image();
    		historyOverviewImageData  = new AbsoluteLayoutData(0,0);
    		historyOverviewImagePanel.add(historyOverviewImage,
    				historyOverviewImageData);
    		add(historyOverviewImagePanel, new RowLayoutData(256));
    
    		historyZoomImagePanel = new Panel();
    		historyZoomImagePanel.setLayout(new AbsoluteLayout());
    		historyZoomImage  = new Image();
    		historyZoomImageData  = new AbsoluteLayoutData(0,0);
    		historyZoomImagePanel.add(historyZoomImage, historyZoomImageData);
    		historyZoomImagePanel.add(overlayImage, overlayImageData);
    		add(historyZoomImagePanel, new RowLayoutData(256));
    	
    		historyColumnModel = createColModel();        
    		
    		// Create grid panel.
    		historyGridPanel = new GridPanel(historyStore, historyColumnModel);
    		historyGridPanel.setBorder( false );
    		historyGridPanel.setBodyBorder( false );
    		historyGridPanel.setAutoExpandColumn("date_field");
    		GridView gridView = new GridView()
    		{
    			public String getRowClass(Record record, int index, RowParams rowParams, Store store)
    			{            		
    				rowParams.setBody( Format.format( 
    						"<p><b>&nbsp;&nbsp;{0}</b></p>",
    						record.getAsString( "location_field" ) ));
    				return "x-grid3-row-expanded";		
    			}
    		};      
    		gridView.setForceFit(true);
    		gridView.setAutoFill(true);
    		gridView.setEnableRowBody(true);
    		historyGridPanel.setView(gridView);
    		
    		historyGridPanel.getSelectionModel().addListener( new RowSelectionListenerAdapter()
    		{
    			public void onSelectionChange(RowSelectionModel sm)
    			{
    				Record[] records = sm.getSelections();
    				if( records.length == 0 ) return;

    				if( records.length == 1 ) 
    				{
    					String location = records[0].getAsString( "mac" );
    					String type     = records[0].getAsString( "type_field" );

    		            // Set animation image to default depending on selection.
    		            if( type.contains( "bluetooth" ) )
    		            {
    		                overlayImage.setUrl("images/location-bt-animation.gif");
    		            }
    		            else
    		            {
    		              overlayImage.setUrl("images/location-animation.gif");
    		            }

    		            Log.trace( "Changing camera toolbar..." );
    		            if( cameraToolbar == null )
    		            {
    		                cameraToolbar = new CameraToolbar( historyOverviewImagePanel );
    		            }
    		            cameraToolbar.show( lookupLocationHistoryEntryCameraInfo( location ));
    		            Log.trace( "... completed." );						
    					updateLocationDetail( location );
    				}	    	
    			}
    		});	    
    		
    		add(historyGridPanel);
	    }

    	/**
    	 * Retrieve the camera id/name ids from the location history list for a given
    	 * PP and location.
    	 * 
    	 * @param location Location of the PP.
    	 * @return An array of camera id/name id tuples.
    	 */
    	protected String[] lookupLocationHistoryEntryCameraInfo( String location )
    	{
    		for( String[] locationEntry : getHistoryList() )
    		{
    			if( locationEntry[1].compareTo( location ) == 0)
    			{
    				return extractCameraInfo( locationEntry );
    			}
    		}
    		
    		return null;
    	}    		
    	
    	/**
    	 * Create the column model for the PP location history grid.
    	 * 
    	 * @return Column model containing the two columns for the 
    	 * Pp location history grid.
    	 */
    	private ColumnModel createColModel()
    	{
    		// Column which changes style depending on type.
            ColumnConfig typeColConfig = new ColumnConfig( 
                    Util.getConstants().detailPanel_ColType(),
                    "type_field", 35, false, null, "type_field");              
            typeColConfig.setRenderer( new Renderer() {
				@Override
				public String render(Object value, CellMetadata cellMetadata,
						Record record, int rowIndex, int colNum, Store store) 
				{
					String v = (String)value;
					String cls = "locationUpdate-type-1";

					try {
						if( v.contains( "Call at" ) ) {
							cls = "locationUpdate-type-4"; 
						} else if( v.contains( "Location registration at" ) ) {
							cls = "locationUpdate-type-5"; 
						} else if( v.contains( "EventPositionInfo" ) ) {
							cls = "locationUpdate-type-3"; 
						} else if( v.contains( "PPHistoryEvent" ) ) {
							cls = "locationUpdate-type-1";
						} else if( v.contains( "Handover to" ) ) {
							cls = "locationUpdate-type-2"; 
						} else if( v.contains( "bluetooth" ) ) {
							cls = "locationUpdate-bt"; 
						} else if( v.contains( "detached" ) ) {
							cls = "locationUpdate-type-6";
						}
					} catch (Exception e) {
						Log.error( e.getMessage() );
						cls = "locationUpdate-type-unknown";
					}

					cellMetadata.setCssClass( cls );
					cellMetadata.setHtmlAttribute("ext:qtip=\"" + v  + "\"" );
					return "";
				}});

    		// Create the column configs for the column model
    		historyColumns = new ColumnConfig[] {
    		        new ColumnConfig( Util.getConstants().detailPanel_ColLocationUpdate(),
    		                "date_field", 114, false, null, "date_field"),
    		          typeColConfig
    		};

    		return new ColumnModel( historyColumns ); 
    	}

    	/**
    	 * Update the location detail image for a given selected location
    	 * update.
    	 * 
    	 * @param location Location identifier of the location update.
    	 */
    	public void updateLocationDetail( String location )
    	{ 
    		String imageUrl = "images/locations/" + location + ".png";
    		historyOverviewImage.setUrl(imageUrl); 
    		imageUrl = "images/locations/" + location + "-zoom.png";
    		historyZoomImage.setUrl(imageUrl); 
    	}
    	  
        /** 
         * Update PP detail panel with a given PP detail information.
         * That are all location history items, e.g. time stamp, location information,
         * call event etc.
         * 
         * @param info PP location history detail information.
         */
        private void updatePpDetail(PpDetailInfo info)
        {      
			try {
			    // CASE 1: history is empty:
				if( info.locationHistory[0].length == 0 )
				{
					String imageUrl = "images/locations/unknown.png";
					historyOverviewImage.setUrl(imageUrl);
					imageUrl = "images/locations/unknown-zoom.png";
					historyZoomImage.setUrl(imageUrl);
					imageUrl = "images/location-animation-unknown.gif";
					overlayImage.setUrl(imageUrl);
				}
				// CASE 2: PP never associated with system, e.g. no
				//         updates received yet.
				else if( info.locationHistory[0][2].equalsIgnoreCase( "000000000000" )  )
				{
					String imageUrl = "images/locations/unknown.png";
					historyOverviewImage.setUrl(imageUrl);
					imageUrl = "images/locations/unknown-zoom.png";
					historyZoomImage.setUrl(imageUrl);
					imageUrl = "images/location-animation-unknown.gif";
					overlayImage.setUrl(imageUrl);
				}
				// CASE 3: default case: PP has a valid entry in the location history,
				//         see overview/zoom pictures and animation overlay.
				else
				{	
				    String imageUrl = "images/locations/" + info.locationHistory[0][1] + ".png";
					historyOverviewImage.setUrl(imageUrl);
					imageUrl = "images/locations/" + info.locationHistory[0][1] + "-zoom.png";
					historyZoomImage.setUrl(imageUrl);
					// Set animation overlay to default.
					imageUrl = "images/location-animation.gif";
					if( info.locationHistory[0][3].contains( "bluetooth" ) )
					{
						overlayImage.setUrl("images/location-bt-animation.gif");
					}
					else
					{
						overlayImage.setUrl(imageUrl);
					}
					
					cameraToolbar = new CameraToolbar( historyOverviewImagePanel );
					cameraToolbar.show( extractCameraInfo( info.locationHistory[0] ) );

				}

				// Create RecordDef.
				RecordDef recDef = new RecordDef(
						new FieldDef[]{
								new StringFieldDef( "location_field" ),
	    						new StringFieldDef( "mac" ),
								new StringFieldDef( "date_field" ),
								new StringFieldDef( "type_field" )} );

				// Add various entries to the history grid panel
				Record rec = null;
				historyStore.removeAll();
				for (int i = 0; i < info.locationHistory.length; i++) 
				{
					rec = recDef.createRecord(new Object[]
					   { 
					      info.locationHistory[i][0],
					      info.locationHistory[i][1],
					      info.locationHistory[i][2],
					      info.locationHistory[i][3].length() > 0 ? info.locationHistory[i][3] : "???"
					   }
					);	      
					historyStore.add( rec );
				}
				historyStore.commitChanges();				
				setHistoryList( info.locationHistory );
				
			} catch (Exception e) {
				// Anything goes wrong set location to unknown.
				String imageUrl = "images/locations/unknown.png";
				historyOverviewImage.setUrl(imageUrl);				
				imageUrl = "images/locations/unknown-zoom.png";
				historyZoomImage.setUrl(imageUrl); 
				imageUrl = "images/location-animation-unknown.gif";
				overlayImage.setUrl(imageUrl);
				historyStore.removeAll();
				historyStore.commitChanges();
			}
		   
	    }

        /**
         * PP location history list getter.
         * @return All currently displayed PP location history entries as
         *         string array in an array.
         */
	    public String[][] getHistoryList() {
            return historyList;
        }

	    /**
	     * PP location history list setter.
	     * @param historyList Location history list to set.
	     */
        public void setHistoryList(String[][] historyList) {
            this.historyList = historyList;
        }	    
    }
    
	/**
	 * Panel showing the detail information of a distress event entry.
	 * 
	 */
    private class DistressEventDetailPanel extends Panel
    {
    	// Animated GIF image overlaying the location picture.
	    private Image 					overlayImage				= null;
		private AbsoluteLayoutData     	overlayImageData			= null;
	    
        private Panel					historyOverviewImagePanel	= null;	    
        private Panel					historyZoomImagePanel		= null;
	    private CameraToolbar			cameraToolbar				= null;
	    private Panel					panel						= null;
	    // the states of the event, newest first
	    private final FlexTable			history						= new FlexTable();
	    // Location image and given absolute data for location 
	    // GIF image.
		private Image 					historyOverviewImage		= null;
		private AbsoluteLayoutData     	historyOverviewImageData	= null;
		private Image 					historyZoomImage			= null;
		private AbsoluteLayoutData     	historyZoomImageData		= null;

		// Shows the cameras of a distress event in the given toolbar once they are fetched.
		private class GetCameraInfoListByDistressEventIdCallback extends RpcCallbackAdapter<CameraInfo []> 
		{
			private final CameraToolbar cameraToolbar;
			
			public GetCameraInfoListByDistressEventIdCallback( CameraToolbar cameraToolbar )
			{
				this.cameraToolbar = cameraToolbar;
			}
	          
			public void OnSuccess( CameraInfo [] infoList )
			{
				ArrayList<String> cameraList = new ArrayList<String>();
				for(CameraInfo cameraInfo : infoList )
		        {
					cameraList.add( cameraInfo.getId() );
					cameraList.add( cameraInfo.getDisplayName() );										
					cameraList.add( "800" );
					cameraList.add( "600" );										
		       }
				cameraToolbar.show( cameraList.toArray( new String[0] ) ); 
	       } 
		};

    	DistressEventDetailPanel(){       	
    		setBorder(false);
    		overlayImage = new Image("images/location-animation.gif");
	    	
    		overlayImageData = new AbsoluteLayoutData(115, 115);
	    	
    		panel = new Panel();
    		panel.setLayout( new AnchorLayout() );
    		panel.setBorder( false );
    		panel.setBodyBorder( false );
    		add(panel);
	    	
    		historyOverviewImagePanel = new Panel();
    		historyOverviewImagePanel.setLayout(new AbsoluteLayout());
    		historyOverviewImagePanel.setSize(256, 256);
    		historyOverviewImage  = new Image();
    		historyOverviewImageData  = new AbsoluteLayoutData(0,0);
    		historyOverviewImagePanel.add(historyOverviewImage,
    				historyOverviewImageData);
    		panel.add(historyOverviewImagePanel);
	    	
    		historyZoomImagePanel = new Panel();
    		historyZoomImagePanel.setLayout(new AbsoluteLayout());
    		historyZoomImagePanel.setSize(256, 256);
    		historyZoomImage  = new Image();
    		historyZoomImageData  = new AbsoluteLayoutData(0,0);
    		historyZoomImagePanel.add(historyZoomImage, historyZoomImageData);
    		historyZoomImagePanel.add(overlayImage, overlayImageData);
    		panel.add(historyZoomImagePanel);
    		history.getElement().setId("distress-history");
    		history.setStyleName("msg-detail");
    		panel.add(history);
    	}
    	  
        /**
         * Update distress event detail panel with a given distress event.
         * 
         * @param info Distress event detail information.
         */
        private void updateDistressEventDetail(DistressEventDetailInfo info)
        {
		   // Update the 'cameraToolbar' toolbar
           if( info.cameraNumber > 0  )
           {
              cameraToolbar = new CameraToolbar( historyOverviewImagePanel );
              
              // Check if only one camera is associated with the distress 
              // event. A server call is not necessary then.
              if( info.cameraNumber == 1 )
              {
            	String[] cameraList = {info.cameraId, info.cameraName}; 
            	cameraToolbar.show( cameraList );
              }   
              // Fetching the associated cameras of a distress event via a 
              // server call.
              else
              {
            	  GetCameraInfoListByDistressEventIdCallback listener =  
            		  	new GetCameraInfoListByDistressEventIdCallback( cameraToolbar );
            	  LocatingServiceHelper.getCameraInfoListByDistressEventId(
            			  info.id,
            			  listener
            	  );
              }
            	 
           }
		   
		   history.removeAllRows();
		   LocatingServiceHelper.getDistressEventHistory( info.id, new RpcCallbackAdapter<String[][]>()
		   {
			   public void OnSuccess( String[][] states )
			   {
				   // time, state, operator and comment of each state
				   for( int i = 0; i < states.length; i++ )
				   {
					   for( int c = 0; c < 4; c++ )
					   {
						   history.setText( i, c, c == 1 ? DistressEventGrid.stateText( states[i][1] ) : states[i][c] );
					   }
				   }
			   }
		   } );

		   if( info.location.contains( "unknown" ) )
		   {
			   String imageUrl = "images/locations/unknown.png";
			   historyOverviewImage.setUrl(imageUrl);
			   imageUrl = "images/locations/unknown-zoom.png";
			   historyZoomImage.setUrl(imageUrl);
			   imageUrl = "images/location-animation-unknown.gif";
			   overlayImage.setUrl(imageUrl);
		   }
		   else
		   {
			   String imageUrl = "images/locations/" + info.mac + ".png";   
			   historyOverviewImage.setUrl(imageUrl);
			   imageUrl = "images/locations/" + info.mac + "-zoom.png";
			   historyZoomImage.setUrl(imageUrl);
			   // Set animation overlay to default.
			   if( (info.btState) == 0)
			   {
				   imageUrl = "images/location-animation.gif";
			   }
			   else
			   {
				   imageUrl = "images/location-bt-animation.gif";				   
			   }
			   overlayImage.setUrl(imageUrl);			   
		   }
	    }
    }        

	/**
	 * Panel showing a message entry. Words of the displayed message
	 * longer than MSG_WRAP_LEN are split into chunks of at most
	 * MSG_WRAP_LEN characters so the text can wrap in the panel.
	 *
	 */
    private class MsgDetailPanel extends Panel
    {
    	
    	private final int MSG_WRAP_LEN=20;		
    	
        MsgDetailPanel() {
        	
    	}
    	
        
        /**
         * Update detail message view.
         * 
         * @param info Detail message information.
         */
    	private void updateMsgDetail(MsgDetailInfo info) 
    	{  
    		clear();
    		
    		if( info != null )
    		{  			
    			int row = 0;
    			// Determine sender, recipient, date and message text
    			String fromName = info.fromName;
    			String fromAddr = info.fromAddr;
    			String recName  = info.recName;
    			String recAddr  = info.recAddr;
    			String date 	= info.date;
    			String msg 		= info.msg;
    			
    			if( fromName == null || fromName.isEmpty() || fromName.equalsIgnoreCase( "null" ))
    				fromName = Util.getConstants().msgDetailPanel_NA();
    			if( fromAddr == null || fromAddr.isEmpty() || fromAddr.equalsIgnoreCase( "null" ))
    				fromAddr = Util.getConstants().msgDetailPanel_NA();

    			if( recName == null || recName.isEmpty() || recName.equalsIgnoreCase( "null" ))
    				recName  = Util.getConstants().msgDetailPanel_NA();
    			if( recAddr == null || recAddr.isEmpty() || recAddr.equalsIgnoreCase( "null" ))
    				recAddr  = Util.getConstants().msgDetailPanel_NA();

    			if( date == null || date.equalsIgnoreCase( "null" ))
    				date = "";
    			if( msg == null || msg.equalsIgnoreCase( "null" ))
    				msg = "";
    					
    	    	FlexTable t = new FlexTable();
    	    	FlexTable.FlexCellFormatter formatter = t.getFlexCellFormatter();
    	    	
    	    	// From row
    	    	t.setHTML( row, 0, Util.getConstants().msgDetailPanel_From());   	    	
	    	    t.setText( row++, 1, fromName  + " - " + fromAddr);

	    	    // Recipient row
    	    	t.setHTML( row, 0, Util.getConstants().msgDetailPanel_To());   	    	
	    	    t.setText( row++, 1, recName  + " - " + recAddr );
	    	    
	    	    // Priority row
    	    	t.setHTML( row, 0, Util.getConstants().msgDetailPanel_Priority());   	    	
	    	    t.setHTML( row++, 1, Util.getMsgPrioString( info.prio ));

	    	    // Status row
    	    	t.setHTML( row, 0, Util.getConstants().msgDetailPanel_Status());   	    	
	    	    t.setHTML( row++, 1, Util.getMsgStatusString( info.status) );
	    	    
	    	    // Status text row
	    	    if( info.statusText != null && !info.statusText.isEmpty() )
	    	    {
	    	    	t.setHTML( row, 0, "" );   	    	
	    	    	t.setText( row, 1, info.statusText );
	    	    	formatter.setWordWrap( row++, 1, true );
	    	    }

	    	    // Date row
    	    	t.setHTML( row, 0, Util.getConstants().msgsgrid_DateCol());
	    	    t.setText( row++, 1, date);
	    	    
	    	    // Split words longer than MSG_WRAP_LEN so the message can wrap
	    		String newMsg = "";	    		
	    	    int idx = msg.indexOf(' ');
	    	     
	    	    while( msg.length() > 0 )
		    	{   	    	    	
	    	    	if( ( idx > MSG_WRAP_LEN ) || ( idx == -1 ) )
		    	    {
	    	    	    int end = msg.length() >= MSG_WRAP_LEN ? MSG_WRAP_LEN : msg.length();
		    	    	newMsg += msg.substring(0, end ) + " ";
		    	        msg     = msg.substring(end, msg.length() );
		    	    } 
		    	    else 
		    	    {
		    	    	newMsg += msg.substring(0, idx ) + " ";
		    	        msg     = msg.substring(idx+1, msg.length() );
		    	    }		    		
	    	    	
	    	    	idx     = msg.indexOf(' ');	
		    	}
	    	    
	    	    // Msg row	    	
	    	    t.setHTML( row, 0, Util.getConstants().msgDetailPanel_Msg());
	    	    t.setText( row, 1, newMsg);

	    	    formatter.setAlignment( row, 0, HasHorizontalAlignment.ALIGN_LEFT, HasVerticalAlignment.ALIGN_TOP );
	    	    formatter.setWordWrap( row, 1, true );

	    		// Set label width and styles for all rows.
	    		for( int i=0; i<row+1; i++ )
	    		{
	    			formatter.setWidth (i, 0, "80px");
	    			formatter.setStyleName( i, 0, "msg-detail-label" );
	    			formatter.setStyleName( i, 1, "msg-detail" );
	    		}
	    		
	    	    add( t );
	    	}
    		
    	    doLayout();    	    
    	}
    }

    // Subpanel containing PP detail information.
    private PpDetailPanel 			ppDetailPanel				= null;
    
    // Subpanel containing distress event detail information.
    private DistressEventDetailPanel deDetailPanel 				= null;

    // Subpanel containing message detail information.
    private MsgDetailPanel 			msgDetailPanel 				= null;
    

    public static native JavaScriptObject open(String url, String name, String features)    /*-{    return $wnd.open(url, name, features);    }-*/;

    DetailPanel()
    {
    	PPGrid.setDetailListener(this);
    	DistressEventGrid.setDetailListener(this);
    	VersionsPanel.setDetailListener(this);
    	CreditsPanel.setDetailListener( this );
    	
        setTitle(Util.getConstants().detailPanel_title());
        setLayout(new FitLayout());
        setCollapsible(true);
        setCollapsed(true);

        setWidth(258);

        add(new Label(Util.getConstants().detailPanel_lblNoDetails()));
        
    }

    /**
     * Extract camera information, e.g. reformat a camera information array.
     * @param strings Camera information array to parse.
     * @return Extracted camera information.
     */
    public String[] extractCameraInfo( String[] strings )
    {
        // Parse for camera entries, e.g all entries behind index [4].
        if( strings.length > 4 )
        {
            ArrayList< String > camInfo = new ArrayList< String >();
            for( Integer i = 4; i<strings.length; i++)
            {                
                camInfo.add( strings[i] );
            }
            
            return camInfo.toArray( new String[0] );
        }
        else
        {
            return null;
        }
    }
    
    public void updateDetailView(DetailInfo info)
    {
        clear();

        if (info instanceof PpDetailInfo)
        {
        	if (ppDetailPanel == null) {
        			Log.trace( "New PpDetailPanel()" );
        			ppDetailPanel = new PpDetailPanel();
        	}
        	ppDetailPanel.updatePpDetail((PpDetailInfo)info);
            add(ppDetailPanel);
        }
        else if (info instanceof DistressEventDetailInfo)
        {
            if( deDetailPanel == null )
        	{
            	deDetailPanel = new DistressEventDetailPanel();
        	}
            
            deDetailPanel.updateDistressEventDetail( (DistressEventDetailInfo)info );
            add( deDetailPanel );
        }
        else if (info instanceof MsgDetailInfo)
        {
        	if( msgDetailPanel == null )
        	{
        		msgDetailPanel = new MsgDetailPanel();
        	}
        	msgDetailPanel.updateMsgDetail((MsgDetailInfo)info);
            add( msgDetailPanel );
        }
        else
        {
            Label infoLabel = new Label(Util.getConstants().detailPanel_lblNoDetails());
            add(infoLabel);
        }

        doLayout();
    }
}
