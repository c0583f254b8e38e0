/*
 * Lets the user place RFPs and Bluetooth beacons on background images and saves those placements
 * in a locating project file. An ImageDb holds one record per image, each listing the devices
 * placed on it. The x/y position and image id of each device are stored in its own RFP or beacon
 * database record. The inherited positionIdx is the on-screen index of markers, and showActImage
 * rebuilds it from the active image's device list. The project file is read only after a read has
 * been requested and the RFP database, plus the beacon database when present, have reported
 * DATA_BULK_READY. It is written again each time the panel is deactivated. The panel can also
 * render 256x256 PNG tiles of an image and one marker tile per placed device.
 */
package com.ralvinix.oamp.rfp;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.gui.GuiStatusBar;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.util.UtilFileHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.BluetoothBeaconHandler;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.Database;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessageInterface;
import com.ralvinix.omilib.RfpDataHandler;
import com.ralvinix.omilib.RfpDataNotificationInterface;
import com.ralvinix.omilib.RfpDataRecord;
import com.ralvinix.omilib.RfpDatabase;
import com.ralvinix.style.RalvinixMenuItem;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Panel for placing RFPs and Bluetooth beacons on positioning images.
 * 
 * It manages the images of the locating project, the positions of the devices
 * on these images and reads / writes the locating project file.
 */
public class RfpPlacementViewPanel
        extends DevicePositionPanel
        implements OmiMessageInterface, GuiComponentActivationInterface, RfpDataNotificationInterface,
        BluetoothBeaconHandler.BtBeaconNotificationInterface {

    
    /**
     * addImage rejects any image whose height or width is above these limits, before the image
     * reaches the image database.
     */
    public static final int MAX_IMAGE_WIDTH = 3000;
    public static final int MAX_IMAGE_HEIGHT = 3000;
    
	private static final long serialVersionUID = 1L;
	
	private static final int RFP_RADIUS =15;
    
	
    // mouse over info window
    private static final Color infoBgColor = new Color(255, 255, 200);
    /**
     * Text colour for the second and later lines of the mouse-over info box; the first line is
     * drawn in black.
     */
    private static final Color infoTextColor = new Color( 0, 100, 0);
    private static final Color btdColor = new Color(112, 219, 255);
    /**
     * Font size of the smaller info box lines, also used by paintInfoBox as the spacing between
     * those lines.
     */
    private static final int SYNC_GRAPH_TINY_FONT_SIZE = 12;
    private static final Font infoFontSmall =  new Font ( "Monospaced", Font.PLAIN, SYNC_GRAPH_TINY_FONT_SIZE);
    
	/**
	 * paintDevice picks the RFP fill colour from this array at the ordinal of an RFPSyncStateType,
	 * so the array needs an entry for every ordinal used.
	 */
	static private final Color rfpStateColors[] = { 
		Color.LIGHT_GRAY,
		Color.RED,
		Color.YELLOW,
		Color.GREEN
	};
	// scaling square
	private static Color rectColor = new Color(0, 0, 255, 80 );
    
    
    /**
     * RFP records that are looked up by RFP id. Their locating fields hold each RFP's placement.
     */
    private RfpDatabase rfpDb;
    private RfpDataHandler rfpDataHandler;
    
    /**
     * May be null when the panel is built without beacon support. btdDb then stays null, and the
     * guarded beacon branches are skipped.
     */
    private BluetoothBeaconHandler btdHandler;
    private BluetoothBeaconHandler.BtBeaconDatabase btdDb;
    
    private CommonDataHandler commonDataHandler = null;
    private GuiStatusBar guiStatusBar = null;
    
    private boolean componentActive = false;
    
    /**
     * Device under the mouse pointer, set by mouseMovedToDevice. paintAdditionalElements draws its
     * info box while it is non-null.
     */
    private DevicePositionPanel.DevicePositionRecord mouseOverRecord;
    
    
    /**
     * Set once readProjectFile has run through readProjectFileIfDataAvaillable. writeProjectFile
     * returns early until then, so a save cannot overwrite the file before it has been loaded.
     */
    private boolean projectFileRead = false;
    /**
     * Set by triggerProjectFileRead. Together with the two loaded flags below, it decides when the
     * deferred read may run.
     */
    private boolean projectFileReadRequested = false;
    
    /**
     * Set by the DATA_BULK_READY notification of the matching handler.
     */
    private boolean rfpDbLoaded = false;
    private boolean btdDbLoaded = false;
    
    /**
     * Kept only so they can be saved as the ImageSourceDir and ImageOutputDir attributes of the
     * project file, and restored from it.
     */
    private String imageSourceDir = null;
    private String imageOutputDir = null;
    
    private RalvinixMenuItem mItemRemove = new RalvinixMenuItem (UtilLocale.getString("TXT_REMOVE_SELECTED_DEVICES") );
    private RalvinixMenuItem mItemResetView = new RalvinixMenuItem (UtilLocale.getString("TXT_RESET_VIEW") );
	
    /**
     * In scaling mode the position index holds only a MOVEPOINT and a CORNER marker that outline a
     * square. When the panel is deactivated, the side of that square becomes the active image's
     * zoomScale.
     */
    private boolean  imageScalingMode = false;
    /**
     * Side of the scaling square in screen pixels. 256 corresponds to a zoom of 1.0, because
     * componentDeactivated sets zoomScale = scaleSquareSize / 256.
     */
    private int scaleSquareSize = 256;
    
    /**
     * Static, so every panel instance shares it. It is the starting zoomScale of new images and is
     * saved to and read from the project file.
     */
    public static double defaultZoom = 2.0;
    
    
    /**
     *    queued device ids to be added, which are not yet in the screen database
     */
    private int[] addRfpList = null;
    /**
     * Consumed by rebuildRfpPositionIndex, which adds each listed id to the screen index and the
     * active image and then resets the list to null.
     */
    private int[] addBtdList = null;
    
    
	/**
	 * One entry in an image's device list. The id and type pair identifies the database record
	 * that holds the position.
	 */
	private static class Device
	{
		int id;
		DeviceType type;
		Device ( int id, DeviceType type )
		{
			this.id = id;
			this.type = type;
		}
	}
    
    
    /**
     * One background image. Its id equals its slot in ImageDb.images, and devList records which
     * devices are placed on it.
     */
    public static class PositioningImage extends DataRecord {
		public static final int IDX_ID = 0;
		public static final int IDX_NAME = 1;
		public final static int NUMBER_OF_FIELDS = 2;
		
		/**
		 * ImageDb.addImage returns the existing record when a name is already present, which keeps
		 * names unique within the database.
		 */
		public String fileName;  // unique
		public int id;
		
		/**
		 * Kept equal to the size of devList by addDevice, removeDevice and removeAllDevices. Loops
		 * test it before walking the list.
		 */
		public int anzDevices = 0;
		public LinkedList<Device> devList = null;
		
		/**
		 * Reduction divisor used by getScaledImage, so 2.0 halves the image in each dimension. It
		 * is saved as the Zoom attribute of the image.
		 */
		public double zoomScale;
		public  int scaleSquareSize=-1;
		
		
		PositioningImage ( String fileName )
		{
			super();
			devList = new LinkedList<Device>();
			this.fileName = fileName;
			zoomScale = defaultZoom;
		}
		
		
	    /**
	     * Static, so a change made through setTableHeaderText renames the column for all records.
	     */
	    private static String[] fieldNames = {
	    		"id",
	    		"name"
	    };
	    
	    /**
	     * An out-of-range field index is ignored silently.
	     */
	    public static void setTableHeaderText(int field,String text){
	    	if(field < 0 || field >= NUMBER_OF_FIELDS)
	    		return;
	    	
	    	fieldNames[field] = text;
	    }
	    
	    public static String[] getFieldNames(){
        	return fieldNames;
        }
		
	    @Override
		public Object getField(int index) {
			switch ( index )
			{
			case IDX_ID:
				return id;
			case IDX_NAME:
				return fileName;
		    default :
		    	return null;
			}
		}
	    
	    /**
	     * Returns this same record, so changes made through the result change the stored image.
	     */
	    @Override
		public DataRecord clone()
	    {
	        return this;
	    }	    
		
		/**
		 * Adds the pair only if no entry with the same id and type exists. Adding RFP 5 twice
		 * leaves a single entry and anzDevices unchanged. RFP 5 and BLUETOOTH 5 are two separate
		 * entries.
		 */
		void addDevice ( int id, DeviceType type)
		{
		if ( anzDevices > 0 )
		{
			for (Device dev : devList)
			{
				if ( dev != null )
				{
					if ( dev.id == id  && dev.type == type)
					{
						return;
					}

				}
			}
		}
		Device dev = new Device ( id, type);
		anzDevices++;
		devList.add(dev);
		}
		
		/**
		 * Removes the first matching entry and returns at once. Because the loop stops right after
		 * the removal, the iterator is never advanced past a change to the list. An unknown pair
		 * changes nothing.
		 */
		void removeDevice ( int id, DeviceType type)
		{
		if ( anzDevices > 0 )
		{
			for (Device dev : devList)
			{
				if ( dev != null )
				{
					if ( dev.id == id  && dev.type == type)
					{
						devList.remove(dev);
						if ( anzDevices > 0 ) anzDevices--;
						return;
					}

				}
			}
		}
		}
		
		void removeAllDevices ()
		{
			devList.clear();
			anzDevices = 0;
		}
		
		
	}
    
    /**
     * Images are kept in fixed slots indexed by image id. imageIdx is a dense list of the occupied
     * slots, used for access by position.
     */
    public static class ImageDb extends Database {

    	public static final int MAX_IMAGES = 800;
    	
		PositioningImage  images[] = new PositioningImage [MAX_IMAGES];
		
		/**
		 * High-water mark of the slots. Only slots below it are scanned, and any slot at or above
		 * it is null.
		 */
		int noOfUsedIds = 0;
		
		
		/**
		 * Maps a dense position 0..noOfImages-1 to a slot id. It is rebuilt by updateIndex.
		 */
		int [] imageIdx = new int [MAX_IMAGES];
		int noOfImages = 0;
		
		@Override
		public DataRecord getRecordByIdx ( int index )
		{
			// The index argument is a dense position, not an image id. getRecordById takes the id.
			if ( index >= 0 && index < noOfImages )
			{
				return images[imageIdx[index]];
			}
			 return null;		
		}
		
		public PositioningImage getRecordById ( int id )
		{
			if ( id >= 0 && id < MAX_IMAGES )
			{
				return images[id];
			}
			 return null;		
		}
		
		@Override
		public int getRecordNumber() {
			return noOfImages;
		}
		
		@Override
		public void updateIndex() {
			// Compacts the occupied slots into imageIdx. For example, slots {A, null, C} with
			// noOfUsedIds 3 give imageIdx [0, 2] and noOfImages 2.
			noOfImages = 0;
			for ( int i = 0; i < noOfUsedIds; i++ )
			{
				if ( images[i] != null )
				{
					imageIdx[noOfImages++] = i;
				}
			}
			
			generateChangeNotification( DatabaseChangeEnum.INDEX_UPDATE );
		}
		
		/*
		 * add an image  identified via  filename  to the image database
		 * if image is already in database, image will be returned
		 */
		 
		public  PositioningImage addImage (String fileName) 
		{
			// Scans the slots below the high-water mark for the same file name and remembers a
			// free slot on the way; the last free slot found is the one reused. For example, with
			// slots {A, null, C}, adding a new name D reuses slot 1.
			int freeId = -1;
			for ( int i = 0; i < noOfUsedIds; i++ )
			{
				if ( images[i] != null )
				{
					if ( images[i].fileName.equals(fileName) )
					{
						// image is already in database nothing to do
						return images[i];
					}
				}
				else
				{
					 freeId = i;
				}
			}
			
			// With no hole, the image goes into the next slot past the high-water mark, or null is
			// returned once all MAX_IMAGES slots are used.
			if ( freeId == -1 )
			{
				if ( noOfUsedIds >= MAX_IMAGES )
				{
					return null;
				}
				// create new image record
				freeId = noOfUsedIds++;
			}
			if ( freeId >= MAX_IMAGES )
			{
				return null;
			}
			
			// add image record
			images[freeId] = new PositioningImage(fileName);
			images[freeId].id = freeId;
			updateIndex();
			return images[freeId];
		}
		
		/**
		 * Lowers the high-water mark only when the deleted slot is the top one. With slots 0..3
		 * used, deleting 1 keeps noOfUsedIds at 4, and slot 1 stays as a hole for addImage to
		 * reuse.
		 */
		public  void deleteImage (int id)
		{
			if ( id >= 0 && id < MAX_IMAGES )
			{
				images[id] = null;
				
				if ( id == noOfUsedIds-1 )
				{
					noOfUsedIds--;
				}
				updateIndex();
			}
		}
		
		
		/**
		 * clear complete database
		 */
		public void clearAll ()
		{
			// Only slots below the high-water mark can be occupied, so clearing those is enough.
			for ( int i = 0; i < noOfUsedIds; i++ )
			{
				images[i] = null;
			}
			noOfImages = 0;
			noOfUsedIds = 0;
			generateChangeNotification( DatabaseChangeEnum.INDEX_UPDATE );
		}
		

		public String[] getFieldNames() {
			return PositioningImage.getFieldNames();
		}
		
    }
    

	private ImageDb imageDb = null;
	private PositioningImage actImage = null;
	
	
	/**
	 * Registers this panel for data notifications from both handlers. Those notifications deliver
	 * the DATA_BULK_READY events that allow the project file to be read.
	 */
	public RfpPlacementViewPanel ( RfpDataHandler rfpDataHandler, BluetoothBeaconHandler btdHandler, CommonDataHandler commonDataHandler) {
		super ();
		
		this.rfpDb = rfpDataHandler.getDatabase();		
		this.rfpDataHandler = rfpDataHandler;
		this.btdHandler = btdHandler;
		if (this.btdHandler != null){
			this.btdDb = this.btdHandler.getDb();
			this.btdHandler.registerDataNotificationListener(this);	
		}
		this.guiStatusBar = GuiMain.getGuiStatusBarObject();
		this.rfpDataHandler.registerDataNotificationListener(this);
		
		this.commonDataHandler = commonDataHandler;
		
		imageDb = new ImageDb(); 

		initialize();
	
	}

	
	private void initialize() {
		// Turns on the inherited position edit mode before the popup items below are added to the
		// inherited edit popup.
		this.setSize(627, 336);
		
		this.setLayout(new BorderLayout());
		this.setPositionEditMode(true);
		
        // popup for editing devices
        // create specific menu items
        
		popupEdit.add(mItemRemove);
		// With a selection, asks for confirmation and then removes every selected marker. Without
		// one, it removes only actDevice, without asking. In both cases the database record is
		// also cleared.
		mItemRemove.addActionListener(new ActionListener(){
			public void actionPerformed ( ActionEvent e )
			{
				if ( noOfSelectedDevices != 0 )
				{
					// remove all selected devices
					GuiUtilDialog guiDlg = new GuiUtilDialog(
							GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageQuestion,
							GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo,
							GuiUtilDialog.GuiUtilDialogModalityEnum.Modal, UtilLocale.getString("TXT_REMOVE_SELECTED_DEVICES_?"), null, null,false);
					if ( guiDlg.getAction() == GuiUtilDialog.GuiUtilDialogActionEnum.ActionYes ) 
					{
						int i = 0;
						while ( i < positionIdx.noOfRecords )
						{
							DevicePositionRecord rec = positionIdx.arr[i];
							if ( rec != null )
							{
								// Bit 0x10000 of attrib is what this handler treats as selected.
								// paintDevice draws such markers with arrowStroke.
								if ( ( rec.attrib & 0x10000) != 0 )
								{
									// remove device from index		
									positionIdx.removeDevice(rec.deviceType, rec.id );
									
									if ( actImage != null ) actImage.removeDevice ( rec.id,  rec.deviceType);
									
									// Clears the image id and position in the database record, so
									// writeProjectFile no longer writes this device.
									setDeviceRecordToUnassigned(rec.deviceType, rec.id);
									// the next record has moved to the current index
									continue;
								}
							}    	
							i++;
						}
						
						
						noOfSelectedDevices = 0;
						
						repaint();
					}
				}
				else
				{
					if ( actDevice != null )
					{
						// single device
						positionIdx.removeDevice(actDevice.deviceType, actDevice.id);
						if ( actImage != null ) actImage.removeDevice ( actDevice.id,  actDevice.deviceType);
						setDeviceRecordToUnassigned(actDevice.deviceType, actDevice.id);
						actDevice = null;
						repaint();
					}
					
				}
			}
		});
		popupEdit.add(mItemResetView);
		mItemResetView.addActionListener(new ActionListener(){
			public void actionPerformed ( ActionEvent e )
			{
				resetZoomAndShift();
			}
		});
    
	}

	@Override
	protected void modifyEditMenu() {
		super.modifyEditMenu();
		
		// Removing is offered only when there is a multi-selection or a current single device.
		if (  this.noOfSelectedDevices == 0 && this.actDevice == null ) 
		{
			mItemRemove.setEnabled(false);			
		}
		else
		{
			mItemRemove.setEnabled(true);						
		}
	}
	
	public ImageDb getImageDb ()
	{
		return imageDb;
	}
	
    /**
     * Unassigns each device of the image in its database record before deleting the image. If it
     * is the active image, the background and screen index are cleared through showActImage with
     * actImage set to null.
     */
    public void removeImage(int id)
     {
    	
    	PositioningImage img = imageDb.getRecordById(id);
    	if ( img != null )
    	{
    		// image exists
    		if ( img.anzDevices > 0 )
    		{
    			for ( Device dev : img.devList )
    			{
    				if ( dev != null )
    				{
    					setDeviceRecordToUnassigned ( dev.type, dev.id );
    				}
    			}
    		}
    		
    		if ( actImage == img )
    		{
    			actImage = null;
    			showActImage();
    			repaint();
    		}
    		
    		imageDb.deleteImage(id);
    		    		
    	}
     }
    
	/**
	 * Marks a database record as not placed: image id -1, positioned field false and coordinates
	 * 0. Ids without a record are ignored.
	 */
	void setDeviceRecordToUnassigned( DeviceType deviceType, int id)
	{
		
		switch ( deviceType )
		{
		case RFP:
		{
			RfpDataRecord rfp = rfpDb.getRfpByRfpId( id);
			if ( rfp != null )
			{
				rfp.locatingImageId = -1;
				rfp.setField( RfpDataRecord.IDX_POSITIONED, false);
				rfp.locatingXPos = 0;
				rfp.locatingYPos = 0;
			}
			break;
		}
		case BLUETOOTH:
		{
			if(btdDb != null){
				BluetoothBeaconHandler.BtBeaconRec rec = btdDb.getRecordById( id);
				if ( rec != null )
				{
					rec.locatingImageId = -1;
					// The beacon record's field index 12 is set to false here, and readProjectFile
					// sets the same index to true when it places a beacon.
					rec.setField( 12, false);
					rec.locatingXPos = 0;
					rec.locatingYPos = 0;
				}
			}
			break;
		}
		default:
			break;
		}
	}
    
	/**
	 * Builds the directory <app data dir>/<SystemName>_<PARK> and creates it if it does not exist.
	 * Returns null if either value cannot be read from commonDataHandler, and callers then skip
	 * reading or writing.
	 */
	private String makeDataDir () {
		
		// get application data directory
		 String main_dir = UtilFileHandling.getAppDataDirectory();
		
		String deviceName = null;
		try {
			deviceName = main_dir + File.separator +  commonDataHandler.getData(CommonDataHandler.CommonDataItemEnum.SystemName)+ "_" ;
		} catch (CommonDataHandler.DataNotAvaillableException e) {
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.SystemName.toString() + " failed");
			return null;
		}
		String park = null;
		try {
			park = commonDataHandler.getData(CommonDataHandler.CommonDataItemEnum.PARK) ;
		} catch (CommonDataHandler.DataNotAvaillableException e) {
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.PARK.toString()+ " failed");
			return null;
		}
		String locatingPath = deviceName + park ;
		File file = new File(locatingPath);
        if (!file.exists()) {
        	file.mkdirs();
        }
		return locatingPath;
	}
    
    public void setImageSoureDir ( String srcDir )
    {
    	imageSourceDir = srcDir;
    }
    
    public String getImageSoureDir (  )
    {
    	return imageSourceDir;
    }
    
    public void setImageOutputDir ( String outDir )
    {
    	imageOutputDir = outDir;
    }
    
    public String getImageOutputDir ( )
    {
    	return imageOutputDir;
    }
	
	
	public void exportProject()
	{
		
	}
    
    /**
     * A non-null fileNameBase is used directly as the target directory. Otherwise the directory
     * comes from makeDataDir. The file is always named locating_project.xml in that directory.
     */
    public void writeProjectFile (String fileNameBase, boolean writeFullPath)
    {
    	// Nothing has been loaded yet, so writing now would replace the saved project with an
    	// empty one.
    	if(!projectFileRead)
    		return;
    	
    	String prjDir = null;
    	String prjFile = fileNameBase;
    	if(fileNameBase != null){
    		// file selection dialog
    		prjDir = prjFile;
    	}
    	else{
    		// shortcut
    		prjDir = this.makeDataDir(); 
    		if(prjDir == null){
    			return;
    		}
    	}
    	
    	// The root element carries the directory and default zoom attributes. Each image is an
    	// Image element, with one Device element per placed device holding its type, id and
    	// position.
    	OmiMessage prjMsg = new OmiMessage ("LocatingPositioningData");
    	OmiMessage imgMsg = null;
    	
    	if (this.imageSourceDir != null )
    	{
    		prjMsg.addAttrib("ImageSourceDir", imageSourceDir);
    	}
    	
    	if ( this.imageOutputDir != null )
		{
			prjMsg.addAttrib("ImageOutputDir", this.imageOutputDir);
		}
    	
    	prjMsg.addAttrib("DefaultZoom",""+defaultZoom);
    	
    	// Write graphics
    	for ( int i = 0; i < imageDb.noOfImages; i++ )
    	{
    		PositioningImage img = (PositioningImage) imageDb.getRecordByIdx( i);
    		
    		if ( img != null )
    		{
    			OmiMessage dev = null;
    			// The first image becomes the root's sub-element and each later image is chained
    			// as a sibling of the previous one. Images are therefore written in dense index
    			// order.
    			if ( imgMsg == null ) imgMsg = prjMsg.addSubElement ("Image");
    			else imgMsg = imgMsg.addElement("Image");
    			
    			// write image entry    			
    			Dimension imgDim = DevicePositionPanel.getImageDim(img.fileName);
    			// Name-only entries suit a read with an explicit file path, where readProjectFile
    			// prefixes the project directory. The shortcut read uses the stored name as is, so
    			// it needs full paths.
    			if ( writeFullPath )
    			{
        			imgMsg.addAttrib("Name", img.fileName);
    			}
     			else
    			{
        			// split filename
        			String [] p = img.fileName.split (Pattern.quote(File.separator) );
        			
        			imgMsg.addAttrib("Name", p[p.length-1]);
    			}
    			// Formatted in the default locale, so the decimal separator may be a comma. The
    			// readers replace commas with dots before parsing.
    			imgMsg.addAttrib("Zoom", String.format("%5.2f", img.zoomScale) );
    			
    			if ( imgDim != null )
    			{
    				imgMsg.addAttrib("SizeX", imgDim.width );
    				imgMsg.addAttrib("SizeY", imgDim.height );
    			}
    			
    			
    			
    			if ( img.anzDevices > 0 )
    			{
    				for ( Device rep : img.devList )
    				{
    					if ( rep != null )
    					{
    						// -1 marks a device whose database record was not found, so no Device
    						// element is written for it.
    						int xPos = -1;
    						int yPos = -1;
    						
    						switch( rep.type )
    						{
    						case RFP:
    						{
    							// get position
    							RfpDataRecord rfp = rfpDb.getRfpByRfpId(rep.id);
    							if ( rfp != null )
    							{
    								xPos = rfp.locatingXPos;
    								yPos = rfp.locatingYPos;
    							}
    							break;
    						}
    						case BLUETOOTH:
    						{
    							if(btdDb != null)
    							{
    								BluetoothBeaconHandler.BtBeaconRec rec = btdDb.getRecordById(rep.id);
    								if ( rec != null )
    								{
    									xPos = rec.locatingXPos;
    									yPos = rec.locatingYPos;
    								}
    							}
    							break;
    						}
    						default:
    							break;
    						}
    						
    						if ( xPos != -1 )
    						{
    							if ( dev == null ) dev = imgMsg.addSubElement("Device");
    							else dev = dev.addElement("Device");
    							dev.addAttrib("Type", rep.type.name() );
    							dev.addAttrib("Id",  rep.id  );
    							dev.addAttrib("XPos",  xPos  );
    							dev.addAttrib("YPos",  yPos  );
    						}
    						
    					}
    				}
    			}
    			
    		}
    	}
    		
    	// write  XML to File
    	String xmlString = prjMsg.getXmlString();
    	
    	// maintain a backup
    	// rename old file if existing
    	File f = new File ( prjDir +  File.separator +  "locating_project.xml" );
    	// The previous file is renamed to .bak, after deleting any older .bak. The shortcut read
    	// in readProjectFile falls back to that .bak when the .xml is missing.
    	if ( f.exists() )
    	{
    		File backupFile = new File ( prjDir +  File.separator +  "locating_project.bak" );
    		if ( backupFile.exists() )
    		{
    			backupFile.delete();
    		}
    		f.renameTo(backupFile);
    	}
    	
    	
    	try {
    		
			// The writer is closed in the finally block even when write fails. The IOException is
			// only logged.
			BufferedWriter out = new BufferedWriter(new FileWriter( prjDir +  File.separator +  "locating_project.xml" ));
			try {
				out.write(xmlString);
			} finally {
				out.close();
			}
			
		} catch (IOException e) {
			
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Writing " + prjDir +  File.separator +  "locating_project.xml" + " failed" );
		}
    	
    	
    }
    
    
    /**
     * n is captured before the loop because deleteImage can lower noOfUsedIds during the loop.
     * removeImage ignores empty slots, and clearAll then resets the database.
     */
    public void clearProject ()
    {
    	
    	int n = imageDb.noOfUsedIds;
    	for ( int i = 0; i < n; i++ )
    	{
    		removeImage(i);
    	}
    	
    	imageDb.clearAll();
    	actImage = null;
    }
    
    /**
     * Both arguments null means shortcut mode: the project is read from the makeDataDir directory,
     * falling back to the .bak file. Otherwise projectFileNamePath is the file and fileNameBase
     * the directory that image names are resolved against.
     */
    public void readProjectFile(String fileNameBase, String projectFileNamePath) {
    	
    	// data file locating_project.xml
    	String projectDir = null;
    	String projectFile = projectFileNamePath;
    	//projectFileNamePath is null means short cut
    	if( projectFileNamePath == null){
    		projectDir = this.makeDataDir(); 
        	if(projectDir == null){
        		return;
        	}
        	
    		projectFile = projectDir +  File.separator +  "locating_project.xml";
    		if ( !new File ( projectFile ).exists() ) 
    		{
    			// try to read backup
    			projectFile = projectDir +  File.separator +  "locating_project.bak";
    			if ( !new File ( projectFile ).exists() ) return;    		
    		}
    		
    	}else
    		projectDir = fileNameBase;
        

		String xmlLine = null;
		
		try {
			// Only the first line is read and converted, so the project XML is expected to be on a
			// single line.
			BufferedReader in = new BufferedReader( new FileReader(projectFile));
			try {
				xmlLine = in.readLine();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Reading " + projectFile + " failed" );
			GuiInfoConsole.showError(UtilLocale.getString("TXT_FILE_ACCESS_FAILED") + " (" + projectFile + ")");
			return;
		}
		
		if ( xmlLine != null )
		{
			OmiMessage projectMsg = OmiMessage.convertXmlString(xmlLine);
			if ( projectMsg == null )
			{
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "device placement: reading projectfile failed - XML conversion error" );
				GuiInfoConsole.showError(UtilLocale.getString("TXT_FILE_FORMAT_INVALID") + " (" + projectFile + ")");
				return;			
			}
			// A file whose root element is not LocatingPositioningData is ignored without a
			// message.
			if (!(projectMsg.getElemName().equals("LocatingPositioningData"))) {
				return;
			}
			
			this.imageSourceDir = projectMsg.getAttribVal("ImageSourceDir");
			this.imageOutputDir = projectMsg.getAttribVal("ImageOutputDir");
			
			String sDefaultZoom = projectMsg.getAttribVal("DefaultZoom" );
			if ( sDefaultZoom != null )
			{
				try
				{
					// Commas are turned into dots so that values written with a comma decimal
					// separator parse. If parsing fails, the default zoom falls back to 2.0.
					defaultZoom = Double.parseDouble(sDefaultZoom.replaceAll(",", ".") );
				}
				catch( Exception e )
				{
					UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "device placement: reading default overview scale value failed" );
					defaultZoom = 2.0;
				}
			}
			
			
			for ( OmiMessage imgElem = projectMsg.getSubElement(); imgElem != null; imgElem = imgElem.getNext() )
			{
				String imageFileName = imgElem.getAttribVal("Name");
				
				// append directory info
	    		if ( projectFileNamePath != null )
	    		{
	    			// When an explicit project file is given, names containing a path separator
	    			// are dropped, and plain names are resolved inside fileNameBase.
	    			if ( imageFileName.contains(File.separator))
	    			{
	    				imageFileName = null;
	    			}
	    			else
	    			{
	    				imageFileName = projectDir + File.separator + imageFileName;
	    			}
	    		}
			
			
				if ( imageFileName!= null )
				{
	    			File f = new File ( imageFileName );
	    			if ( f.exists() ) 
	    			{
		    			// addImage with show false still makes the image actImage, which the zoom
		    			// and device lines below write into. The display is built only once, after
		    			// the loop.
		    			if ( addImage(imageFileName, false ) )
		    			{
		    				String zoomText = imgElem.getAttribVal("Zoom");
		    				if ( zoomText != null )
		    				{
		    					try
		    					{
		    						actImage.zoomScale = Double.parseDouble(zoomText.replaceAll(",", ".") );
		    					}
		    					catch( Exception e )
		    					{
		    						UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "device placement: reading overview scale value failed" );
		    						actImage.zoomScale = 2.0;
		    					}
		    				}
		    				
		        			// A device is placed only if its record exists in the matching
		        			// database. Each placed device is linked to actImage in its record, in
		        			// the image's list and in the screen index.
		        			for ( OmiMessage devElem = imgElem.getSubElement(); devElem != null; devElem = devElem.getNext() )
		        			{
		        				String type = devElem.getAttribVal("Type");
		        				int id = devElem.getAttribValInt("Id");
		        				int xPos = devElem.getAttribValInt("XPos");
		        				int yPos = devElem.getAttribValInt("YPos");
		        				
		        				// Type strings are compared with the enum names that
		        				// writeProjectFile writes.
		        				if ( type.equals(DeviceType.RFP.name()) )
		        				{
		        					RfpDataRecord rfp = rfpDb.getRfpByRfpId(id);
		        					if ( rfp != null )
		        					{
		        						rfp.locatingXPos = xPos;
		        						rfp.locatingYPos = yPos;
		        						rfp.locatingImageId = actImage.id;
		        						rfp.setField( RfpDataRecord.IDX_POSITIONED, true);
		        						
		        						actImage.addDevice(id, DeviceType.RFP);
		        						positionIdx.addDevice( DeviceType.RFP, id, rfp.locatingXPos, rfp.locatingYPos    );
		        					}
		        				}
		        				else if ( type.equals(DeviceType.BLUETOOTH.name()) )
		        				{
		        					if(btdDb != null){
			        					BluetoothBeaconHandler.BtBeaconRec rec = btdDb.getRecordById(id);
			        					if ( rec != null )
			        					{
			        						rec.locatingXPos = xPos;
			        						rec.locatingYPos = yPos;
			        						rec.locatingImageId = actImage.id;
			        						rec.setField( 12, true);
			        						
			        						actImage.addDevice(id, DeviceType.BLUETOOTH);
			        						positionIdx.addDevice( DeviceType.BLUETOOTH, id, rec.locatingXPos, rec.locatingYPos    );
			        					}
		        					}
		        				}
		        			}
		    			}
	    			}
	    			else
	    			{
	    				GuiInfoConsole.showWarning( String.format( UtilLocale.getString("TXT_FILE_*_NOT_FOUND"), imageFileName) );
	    			}
				}
			}		
			
			// After the loop actImage is the last image that was added successfully, so that image
			// is shown.
			showActImage();
				
			repaint();
		}
		
    }
    

    
	/**
	 * Shrinks by halving steps while more than a factor 2 remains, then by the remainder in one
	 * step, so no bicubic pass reduces by more than 2. With zoom 5.0 a 1000 px width becomes 500,
	 * then 250, then 200 (250 / 1.25). A zoom of 1.0 or less returns src unchanged.
	 */
	BufferedImage getScaledImage(BufferedImage src, double zoom)
	{
		BufferedImage outImg = null;
		double factor = zoom;

	 		//  reduce the size in steps of factor 2, the remaining factor below 2
	 		//  is applied in a last step
	 		
	 		while ( factor > 1.0 )
	 		{
	 	   		int dstWid;
	 	   		int dstHgt;
	 	   		
	 			if ( factor > 2.0 ) 
	 			{
	 				// use a correct factor = 2 step
	 				dstWid = src.getWidth()/2;
	 				dstHgt = src.getHeight()/2;
	 				factor /= 2;
	 			}
	 			else
	 			{
	 				// remaining factor < 2.0
	 				dstWid = (int)( 1.0 * src.getWidth() / factor );
	 				dstHgt = (int)( 1.0 * src.getHeight() / factor );
	 				factor = 1.0;
	 			}
	 		
	 			outImg = new BufferedImage(dstWid, dstHgt, BufferedImage.TYPE_INT_RGB);
		
	 			Graphics2D g = outImg.createGraphics();
		
	 			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
	 					RenderingHints.VALUE_INTERPOLATION_BICUBIC);
	 			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
	 			g.drawImage(src, 0, 0, dstWid, dstHgt, null);
	 			g.dispose();
	 			src = outImg;
	 		}
	 	 

		return src;
	}
	
	
    /**
     * Here zoom is a multiplier, the inverse of getScaledImage. The image is cut into 256x256
     * tiles, and partial tiles along the right and bottom edges are padded with white. A 600x300
     * image gives 3 by 2 tiles, written as <name>_xx_yy_<zoomId>.png.
     */
    public boolean generateLocatingImageTiles (int imgId, String dstDir, int zoomId, double zoom)
    {
    	int xSize = 256;
    	int ySize = 256;
    	
    	PositioningImage img = imageDb.getRecordById(imgId);
    	if ( img != null )
    	{
    		try
    		{
    			File f = new File ( img.fileName );
    			BufferedImage srcImage = ImageIO.read(f);
    			
    			if ( zoom != 1.0 )
    			{
    				int dstWid = (int)(srcImage.getWidth() * zoom);
    				int dstHgt = (int)(srcImage.getHeight() * zoom);
    				
    				Graphics2D g;
				
    				BufferedImage outImage = new BufferedImage(dstWid, dstHgt, BufferedImage.TYPE_INT_RGB);
        			g = outImage.createGraphics();
        			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
        					RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);		
        			g.drawImage(srcImage, 0, 0, dstWid, dstHgt, null);	
        			g.dispose();
        			srcImage = outImage;
    			}
    			
    			int maxX = srcImage.getWidth() / xSize;
    			int maxY = srcImage.getHeight() / ySize;
    			if ( srcImage.getWidth() % xSize != 0 ) maxX++;
    			if ( srcImage.getHeight() % ySize != 0 ) maxY++;
    			
    			for ( int x = 0; x < maxX; x++ )
    			{
    				for ( int y = 0; y < maxY; y++ )
    				{
    					BufferedImage tileImage = new BufferedImage(xSize, ySize, BufferedImage.TYPE_INT_RGB);
    					Graphics2D g = tileImage.createGraphics();
    					g.setColor(Color.WHITE);
    					
    					g.fillRect(0,0,xSize,ySize );
    					
    					// Drawing at a negative offset brings tile (x, y) to the origin, and the
    					// part of the image outside the tile is clipped.
    					g.drawImage(srcImage, -x*xSize, -y*ySize, srcImage.getWidth(), srcImage.getHeight(), null);
                		String fileName = f.getName();
                		
                		// dotPos must be above 0, so a name starting with a dot and having no
                		// other dot keeps its full name.
                		int dotPos = fileName.lastIndexOf('.');
                		if ( dotPos > 0 )
                		{
                			fileName = fileName.substring(0, dotPos);		
                		}
               
                		ImageIO.write ( tileImage, "png", new File ( dstDir + File.separator + fileName + "_" + String.format( "%02d", x) + "_" +  String.format( "%02d", y) +  "_" +  String.format( "%02d", zoomId) + ".png") );
    				}
    				
    			}
    			return true;
    			
    		} catch (IOException e) {
				return false;
			}
    		
    	}
    	return false;
    }
    
    // semitransparent red outer circle, less transparent red inner circle
    static Color rotTransparent1 = new Color ( 255, 0, 0 , 80 );
    static Color rotTransparent2 = new Color ( 255, 0, 0 , 180 );
    
    
	/**
	 * generateLocatingImages sets this to false before its loop, so that method takes the
	 * device-centred branch.
	 */
	private boolean zoomImageFit = true;
    
    /**
     * Writes, for each placed device with an Ethernet address, a 256x256 tile of the scaled image
     * centred on the device with a red marker, plus a -zoom tile cut from the unscaled image.
     * Returns false when the image has no devices or any exception occurs.
     */
    public boolean generateLocatingImages (int imgId, String dstDir )
    {
    	int xSize = 256;
    	int ySize = 256;
    	
    	int xOffset = 0;
    	int yOffset = 0;
    	
    	
    	PositioningImage img = imageDb.getRecordById(imgId);
    	if ( img != null )
    	{
    		try
    		{
    			// check if there are positioned devices
    			if ( img.anzDevices <= 0 ) return false;    			
    			
    			File f = new File ( img.fileName );
    			BufferedImage srcImage = ImageIO.read(f);
    			
    			
    			double zoom = img.zoomScale;
    			
    			zoomImageFit = false;
    			
    			BufferedImage zoomedScaledImage = getScaledImage( srcImage, zoom);
    			
    			for ( Device rep : img.devList )
        		{
    				if ( rep != null )
    				{
    					int x = 0;
    					int y = 0;

    					String ethAddr = null;
    					
    					switch( rep.type )
    					{
    					case RFP:
    					{
    						// get position
    						RfpDataRecord rfp = rfpDb.getRfpByRfpId(rep.id);
    						if ( rfp != null )
    						{
    							x = rfp.locatingXPos;
    							y = rfp.locatingYPos;
    							ethAddr = (String)rfp.getField(RfpDataRecord.IDX_ETH_ADDR);
    						}
    						break;
    					}
    					case BLUETOOTH:
    					{
    						BluetoothBeaconHandler.BtBeaconRec rec = btdDb.getRecordById(rep.id);
    						if ( rec != null )
    						{
    							x = rec.locatingXPos;
    							y = rec.locatingYPos;
    							ethAddr = (String)rec.getField(RfpDataRecord.IDX_ETH_ADDR);
    						}
    						break;
    					}

    					default:
    						break;
    					}

    					// Devices without a record or without an Ethernet address get no image,
    					// since the address forms the file name.
    					if ( ethAddr != null )
    					{

    						// generate image with device centered
    						BufferedImage tileImage = new BufferedImage(xSize, ySize, BufferedImage.TYPE_INT_RGB);
    						Graphics2D g = tileImage.createGraphics();
    						g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BICUBIC);

    						
    						g.setColor(Color.WHITE);
    						g.fillRect(0,0,xSize,ySize );

    						if ( zoomImageFit )
    						{
    							g.drawImage(zoomedScaledImage, xOffset, yOffset, zoomedScaledImage.getWidth(), zoomedScaledImage.getHeight(), null);
    							g.setColor(rotTransparent1);
    							g.fillOval( (int)(x/zoom-40.0) + xOffset , (int)(y/zoom-40.0) + yOffset, 80, 80);
    							g.setColor(rotTransparent2);
    							g.fillOval( (int)(x/zoom-10.0) + xOffset, (int)(y/zoom-10.0) + yOffset, 20, 20);
    						}
    						else
    						{
    							// center area around device
    							int xCenterRfp = (int)(x / zoom);
    							int yCenterRfp = (int)(y / zoom);

    							int xOffsetCentered = 128 - xCenterRfp;
    							int yOffsetCentered = 128 - yCenterRfp;

    							// marker position in the tile
    							int xe = 128;
    							int ye = 128;				
    							int we = zoomedScaledImage.getWidth();

    							// for image wider than tile verify right / left borders
    							if ( we > xSize )
    							{
    								if ( xOffsetCentered + we < xSize )
    								{
    									// adjust right border
    									xe += xSize - (xOffsetCentered + we);
    									xOffsetCentered = xSize - we;
    								}
    								else if ( xOffsetCentered > 0 )
    								{
    									// adjust left border
    									xe -= xOffsetCentered;
    									xOffsetCentered = 0;
    								}
    							}
    							else
    							{
    								// image is smaller than tile.. center it
    								xOffset = (xSize - we) /2;
    								xe -= xOffsetCentered - xOffset;
    								xOffsetCentered = xOffset;
    							}

    							int he = zoomedScaledImage.getHeight();

    							// for image higher than tile verify top / bottom borders
    							if ( he > ySize )
    							{
    								if ( yOffsetCentered + he < ySize )
    								{
    									// adjust bottom border
    									ye += ySize - (yOffsetCentered + he);
    									yOffsetCentered = ySize - he;
    								}
    								else if ( yOffsetCentered > 0 )
    								{
    									// adjust top border
    									ye -= yOffsetCentered;
    									yOffsetCentered = 0;
    								}
    							}
    							else
    							{
    								// image is smaller than tile.. center it
    								yOffset = (ySize - he) /2;
    								ye -= yOffsetCentered - yOffset;
    								yOffsetCentered = yOffset;
    							}

    							g.drawImage(zoomedScaledImage, xOffsetCentered, yOffsetCentered, we, he, null);
    							g.setColor(rotTransparent1);
    							g.fillOval( xe - 40, ye - 40, 80, 80);
    							g.setColor(rotTransparent2);
    							g.fillOval( xe - 10, ye - 10, 20, 20);
    						}
    	                			
    	                	g.dispose();


    	                	// Colons are removed from the address to form the file name.
    	                	ImageIO.write(tileImage, "png", new File ( dstDir + File.separator + ethAddr.replaceAll(":", "") + ".png") );

    	                			
    	                	// Reuses the same tile buffer after the first PNG has been written.
    	                	// The -zoom tile shows the unscaled source with the device at the
    	                	// centre and no marker.
    	                	Graphics2D gZoomedImage = tileImage.createGraphics();

    	                	gZoomedImage.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);		
    	                	gZoomedImage.setColor(Color.WHITE);
    	                	gZoomedImage.fillRect(0,0,xSize,ySize );		

    	                	gZoomedImage.drawImage(srcImage, xSize/2-x, ySize/2-y, srcImage.getWidth(), srcImage.getHeight(), null);
    	                	ImageIO.write(tileImage, "png", new File ( dstDir + File.separator + ethAddr.replaceAll(":", "") + "-zoom.png") );    

    					}
    	
    				}
    				
    				
        		}

    			return true;

    		} catch (Exception e) {
    			return false;
    		}

    	}
    	return false;
    }
    
	@Override
	protected void handleRightClickOnDevice( DevicePositionRecord dev, Component comp, int x, int y ) {
	}

	@Override
	protected void deviceSelectedByLeftMouseButton(DevicePositionRecord dev)
	{
	}
	
	
	
	/**
	 * Copies a dragged marker's position into its database record and binds the record to
	 * actImage. In scaling mode, CORNER sets the square's size and MOVEPOINT moves the square.
	 */
	@Override
	protected void setNewDevicePosition ( DevicePositionRecord device )
	{
		switch ( device.deviceType )
		{
		case RFP:
		{
			RfpDataRecord rfp = rfpDb.getRfpByRfpId( device.id );
        	if ( rfp != null ) 
        	{
        		rfp.locatingXPos = device.xm;
        		rfp.locatingYPos = device.ym;
        		rfp.locatingImageId = actImage.id;
        	}
			
			break;
		}
		case BLUETOOTH:
		{
			if(btdDb != null){
				BluetoothBeaconHandler.BtBeaconRec rec = btdDb.getRecordById( device.id );
				if ( rec != null )
				{
					rec.locatingXPos = device.xm;
					rec.locatingYPos = device.ym;
					rec.locatingImageId = actImage.id;
				}
			}
			break;
		}
		case CORNER:
			DevicePositionRecord orgRec = positionIdx.getDeviceById( DeviceType.MOVEPOINT, 0);
			
			// The side is twice the corner's horizontal distance from the centre, with a minimum
			// of 40. With the centre at x 138 and the corner dragged to x 200, the side is 124 and
			// the corner snaps to (200, 76).
			scaleSquareSize = (device.xm - orgRec.xm)*2;
			if(this.scaleSquareSize < 40)
				this.scaleSquareSize = 40;
			
			device.newCoordinates(orgRec.xm + scaleSquareSize/2, orgRec.ym - scaleSquareSize/2);
			positionIdx.newCoordinates(DeviceType.CORNER, 0);
			
			this.repaint();
			break;
		case MOVEPOINT:
			DevicePositionRecord rec = positionIdx.getDeviceById( DeviceType.CORNER, 0);
			// The corner follows the moved centre and keeps the current size at the top-right of
			// the square.
			rec.newCoordinates(device.xm + this.scaleSquareSize/2, device.ym - this.scaleSquareSize/2);
			positionIdx.newCoordinates(DeviceType.CORNER, 0);
			this.repaint();
			break;
		default:
			break;
		}
	}
	
	

	@Override
	protected void mouseMovedToDevice( DevicePositionRecord dev) {
		mouseOverRecord = dev;
		repaint();
	}

	/**
	 * Draws a box 216 pixels wide at the anchor point. If saveAT is set, that transform is
	 * restored and the anchor is mapped through aTransform before drawing. Invalid counts and
	 * anchors outside the drawing area draw nothing.
	 */
	private void paintInfoBox ( Graphics2D g, int xSrc, int ySrc, String lines[], int lineCnt )
	{
		
		if ( lineCnt <= 0 ) return;
		if ( lines == null ) return;
		if ( lineCnt > lines.length ) return;
		// check if in visible area
		if ( !isPointInDrawingArea(xSrc, ySrc) ) return;
		
		
		if ( saveAT != null )
		{
			g.setTransform(saveAT);

			
			Point orgRel = new Point ( xSrc, ySrc );
			aTransform.transform(orgRel, orgRel);	

			xSrc = orgRel.x;
			ySrc = orgRel.y;
		}

		
		
		Font save = g.getFont();
		int anzLines = lineCnt;
		int fontHeigth = g.getFont().getSize() + 2;
		// Example with three lines and a 12 pt font: fontHeigth 14 and yInc 2 + 24 + 4 = 30, so
		// the box is 48 pixels high.
		int yInc = 2 + (SYNC_GRAPH_TINY_FONT_SIZE * (anzLines-1)) + 4;
		
		RoundRectangle2D.Double round2 = new RoundRectangle2D.Double( xSrc, ySrc, 216, fontHeigth + yInc + 4, 10, 10);
		g.setColor(infoBgColor);
		g.fill(round2);

		// Draw the outline.
		g.setColor(Color.BLACK);
		g.draw(round2);

		int y = ySrc + fontHeigth;
		// The first line uses the current font and black. The rest use infoFontSmall in the info
		// colour, and the original font is restored at the end.
		if(lines[0] != null)
		g.drawString(lines[0], xSrc + 10,  y);
		
		g.setFont(infoFontSmall);
		g.setColor(infoTextColor);		
		for( int line_idx = 1; line_idx < anzLines; ++ line_idx )
		{
			if(lines[line_idx] != null)
			g.drawString(lines[line_idx], xSrc + 10, y + 2 + (line_idx * SYNC_GRAPH_TINY_FONT_SIZE ) );
		}
		g.setFont(save);
	}
	

	@Override
	public void paintDevice(Graphics2D g, int mode, DevicePositionRecord record) {

		if ( record != null ) 
		{
			int xDst = record.xm;
			int yDst = record.ym;
			
			if ( !isPointInDrawingArea( xDst,  yDst) ) return;
			
			int id = record.id;
			// The label is the id as three upper-case hex digits, so id 26 shows as 01A.
			String txtBuf = String.format("%03X", id);
	
			int markerXSize = 30;
			int markerYSize = 30;
			
			switch ( record.deviceType )
			{
			case RFP:
			{
				OmiMessage.RFPSyncStateType rfpState = OmiMessage.RFPSyncStateType.Synced;
				Color syncColor = rfpStateColors[rfpState.ordinal()];
		
				// Mode 4 draws only a green dot a third of the marker size, with no outline and no
				// label.
				if ( mode == 4 )			
				{
					// small, centered circle
					g.setColor(Color.GREEN);

					// 1 / 3 size				
					g.fillOval( xDst - markerXSize/6, yDst - markerYSize/6, markerXSize/3, markerYSize/3);			
				}
				else
				{
					g.setColor(syncColor);

					// standard display  full area
					g.fillOval( xDst - markerXSize/2, yDst - markerYSize/2, markerXSize, markerYSize);
					g.setColor(Color.BLACK);

					if ( ( record.attrib & 0x10000 ) != 0 )
					{
						Stroke orgStroke = g.getStroke();
						g.setStroke( arrowStroke );

						g.drawOval( xDst - markerXSize/2, yDst - markerYSize/2, markerXSize, markerYSize);		
						g.setStroke( orgStroke );
					}
					else 
					{
						g.drawOval( xDst - markerXSize/2, yDst - markerYSize/2, markerXSize, markerYSize);
					}

					
					g.setColor(Color.BLACK);
					// The label starts 10 pixels left of the marker centre, with its baseline 5
					// pixels below it.
					g.drawString( txtBuf, xDst - markerXSize/2 + markerXSize/6, yDst - markerYSize/2 + 2*markerYSize/3 );
				}

				break;
			}
			
			case BLUETOOTH:
			{
				g.setColor(btdColor);

				// standard display  full area
				g.fillOval( xDst - markerXSize/2, yDst - markerYSize/2, markerXSize, markerYSize);
				g.setColor(Color.BLACK);

				if ( ( record.attrib & 0x10000 ) != 0 )
				{
					Stroke orgStroke = g.getStroke();
					g.setStroke( arrowStroke );

					g.drawOval( xDst - markerXSize/2, yDst - markerYSize/2, markerXSize, markerYSize);		
					g.setStroke( orgStroke );
				}
				else 
				{
					g.drawOval( xDst - markerXSize/2, yDst - markerYSize/2, markerXSize, markerYSize);
				}

				
				g.setColor(Color.BLACK);
				g.drawString( txtBuf, xDst - markerXSize/2 + markerXSize/6, yDst - markerYSize/2 + 2*markerYSize/3 );
				
				break;
			}
			
			case CORNER:
				g.setColor(Color.CYAN);
				g.fillOval( xDst - 10, yDst - 10, 20, 20 );
				break;
				
			case MOVEPOINT:
				g.setColor(Color.PINK);
				g.fillOval( xDst - 15, yDst - 15, 30, 30 );
				break;
			default:
				break;
			}
		}
	}

	
	@Override	
	protected void paintBackground( Graphics2D g)
	{
		super.paintBackground(g);
	}
	
	/**
	 * RfpDataRecord fields shown as extra tooltip lines. Empty values are left out.
	 */
	private static int [] rfpToolTipFieldIds = 
	{
		RfpDataRecord.IDX_HIERARCHY1,
		RfpDataRecord.IDX_HIERARCHY2,
		RfpDataRecord.IDX_HIERARCHY3,
		RfpDataRecord.IDX_HIERARCHY4
	};
	

	/**
	 * Field indexes passed to BtBeaconRec.getField for the extra beacon tooltip lines.
	 */
	private static int [] btToolTipFieldIds = 
	{
		1,
		4,
		5,
		6,
		7
	};

	 
	/**
	 * Builds the tooltip lines by writing each value at the next free slot and advancing only past
	 * non-empty ones. Values A, "", B, null give lines[1] A, lines[2] B and a line count of 3,
	 * since the empty value is overwritten.
	 */
	@Override
	protected void paintAdditionalElements(Graphics2D g) {
		
		if ( mouseOverRecord != null )
		{
			String [] lines = null;
			
			switch( mouseOverRecord.deviceType )
			{
			case RFP:
			{
				RfpDataRecord rfp = rfpDb.getRfpByRfpId( mouseOverRecord.id);
				if ( rfp != null )
				{
					lines = new String [ rfpToolTipFieldIds.length + 1 ];
					lines[0] =  String.format ( "RFP 0x%03X (%s)", rfp.getField(RfpDataRecord.IDX_RFP_ID), rfp.getField(RfpDataRecord.IDX_NAME) );
				
					int anzLines = 1;
					for ( int lineInd = 0; lineInd < rfpToolTipFieldIds.length; lineInd++ )
					{
						lines[anzLines] = (String)rfp.getField(rfpToolTipFieldIds[lineInd]);
						if ( lines[anzLines] != null && !lines[anzLines].equals(""))
						{
							anzLines++;
						}
					}
		    		
					paintInfoBox (g, mouseOverRecord.xm, mouseOverRecord.ym,  lines, anzLines );
				}
				break;
			}
			
			case BLUETOOTH:
			{
				BluetoothBeaconHandler.BtBeaconRec btRec = btdDb.getRecordById( mouseOverRecord.id);
				if ( btRec != null )
				{
					lines = new String [ btToolTipFieldIds.length + 1 ];
					lines[0] =  String.format ( "BT 0x%03X (%s)", btRec.getField(0), (String)btRec.getField(3) );

					int anzLines = 1;
					for ( int lineInd = 0; lineInd < btToolTipFieldIds.length; lineInd++ )
					{
						lines[anzLines] = (String)btRec.getField(btToolTipFieldIds[lineInd]);
						if ( lines[anzLines] != null && !lines[anzLines].equals(""))
						{
							anzLines++;
						}
					}

					paintInfoBox (g, mouseOverRecord.xm, mouseOverRecord.ym,  lines, anzLines );
				}
				break;
			}
			
			default:
				break;
			
			}
		}
		
		// Draws the translucent scaling square centred on the MOVEPOINT marker.
		if(imageScalingMode)
		{
			DevicePositionRecord rec = positionIdx.getDeviceById( DeviceType.MOVEPOINT, 0);
			g.setColor( rectColor );
			g.fillRect(rec.xm - this.scaleSquareSize/2, rec.ym - this.scaleSquareSize/2, this.scaleSquareSize, this.scaleSquareSize);
		}
	}
	
	/**
	 * Ids without a database record are skipped. The beacon list is consumed only when a beacon
	 * database exists, and otherwise stays queued.
	 */
	private void rebuildRfpPositionIndex()
	{
		if ( addRfpList != null )
		{
			for ( int i = 0; i < addRfpList.length; i++ )
			{
				RfpDataRecord rec = rfpDb.getRfpByRfpId( addRfpList [i] );
				if ( rec == null ) continue;
				
				positionIdx.addDevice(DeviceType.RFP, addRfpList[i], rec.locatingXPos, rec.locatingYPos );
				if ( actImage != null )
				{
					actImage.addDevice ( addRfpList [i], DeviceType.RFP );
				}
			}
			addRfpList = null;
		}
		
		if ( addBtdList != null )
		{
			if(btdDb != null){
				for ( int i = 0; i < addBtdList.length; i++ )
				{
					BluetoothBeaconHandler.BtBeaconRec rec = btdDb.getRecordById( addBtdList [i] );
					if ( rec == null ) continue;
					
					positionIdx.addDevice(DeviceType.BLUETOOTH, addBtdList[i], rec.locatingXPos, rec.locatingYPos );
					if ( actImage != null )
					{
						actImage.addDevice ( addBtdList [i], DeviceType.BLUETOOTH );
					}
				}
				addBtdList = null;
			}
		}
		
	}

	
	/**
	 * read project file if it has not been read yet, a read is requested and the device databases are loaded
	 */
	private void readProjectFileIfDataAvaillable (){
		// Runs at most once. It needs a pending request and the RFP database loaded, plus the
		// beacon database loaded when one exists. Each call site retries it when one of these
		// conditions changes.
		if (!projectFileRead && projectFileReadRequested) {
			if(btdDb != null){
				if (btdDbLoaded && rfpDbLoaded) {
					readProjectFile( null,  null);
					projectFileRead = true;
				}
			}
			else{
				if (rfpDbLoaded) {
					readProjectFile( null,  null);
					projectFileRead = true;
				}
				
			}
		}
	}
	
	/**
	 * Starts the beacon handler before marking the request. The read happens now if the data is
	 * already loaded, and otherwise when the bulk-ready notifications arrive.
	 */
	public void triggerProjectFileRead() {
		if(btdHandler != null)
			btdHandler.start();
		projectFileReadRequested = true;
		
		if (!projectFileRead)
			readProjectFileIfDataAvaillable();
		
	}
	
	public void setImageScalingMode( boolean on)
	{
		imageScalingMode = on;
	}
	
	
	/**
	 * Until the project is read, activation retries the read. After that, queued device lists are
	 * applied.
	 */
	@Override
	public void componentActivated(Component component) {
		if(!projectFileRead){
			// trigger again read project file
			triggerProjectFileRead();
		}
		else{
			if ( addRfpList != null || addBtdList != null )
			{
				rebuildRfpPositionIndex();
			}
		}
		
		if(imageScalingMode )
		{
			if ( actImage != null )
			{
				positionIdx.clear();
				// Replaces the screen index with the scaling square sized from the image zoom.
				// Zoom 2.0 gives a side of 512, the centre at (266, 266) and the corner at (522,
				// 10).
				scaleSquareSize = (int)(256 * actImage.zoomScale);
				int xm =  (this.scaleSquareSize/2) + 10;
				int ym =  (this.scaleSquareSize/2) +10;
				
				positionIdx.addDevice( DeviceType.MOVEPOINT, 0, xm, ym);
				positionIdx.addDevice( DeviceType.CORNER, 0, xm + this.scaleSquareSize/2, ym - this.scaleSquareSize/2);	
			}
			
		}
		else
		{
			// print active background name in statusbar
			if ( actImage != null )
			{
				guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_INFO, "Image " + actImage.id + " - " + actImage.fileName);
			}
			
		}
		componentActive = true;
		
	}

	@Override
	public void componentDeactivated() {
		componentActive = false;
		guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
		
		
		if(imageScalingMode)
		{
			positionIdx.clear();
			
			// set the new zoom from the edited scaling area
			if ( actImage != null )
			{
				// Converts the edited square back into a zoom: a side of 384 gives 1.5.
				actImage.zoomScale =  (1.0 * scaleSquareSize) / 256;
				showActImage();
			}
		}
		
		// Full paths are written so that the shortcut read on the next start can open the images
		// without a base directory.
		this.writeProjectFile(null, true);
		
		this.setImageScalingMode( false );
		
	}


	public boolean imageLoaded()
	{
		if ( actImage != null ) 
		{
			return true;
		}
		return false;
	}

    public int getActImageId()
    {
    	if ( actImage != null ) 
		{
			return actImage.id;
		}
		return -1;
    }
	
	/**
	 * Ignored when no image is active. Otherwise the ids are applied at once if the panel is
	 * active, or else on its next activation.
	 */
	public void setSelectedRfpArray ( int [] selRfpArray )
	{
		if ( actImage == null ) return;
		addRfpList = selRfpArray;
		if ( this.componentActive )
		{
			rebuildRfpPositionIndex();
			repaint();
		}
			
	}
	
	public void setSelectedBtdArray ( int [] selRfpArray )
	{
		if ( actImage == null ) return;
		addBtdList = selRfpArray;
		if ( this.componentActive )
		{
			rebuildRfpPositionIndex();
			repaint();
		}
			
	}

    
	/**
	 * Returns false when the background cannot be loaded, and then leaves positionIdx as it was.
	 * On success, the index is rebuilt from the image's device list using the current coordinates
	 * in the database records.
	 */
	public boolean showActImage ()
	{
		if ( actImage != null )
		{
			if ( this.setBackgroundImage(actImage.fileName) )
			{
				// add data elements of image to screen database
				
				// clear data
				positionIdx.clear();
				if ( actImage.anzDevices > 0 )
				{
					for ( Device rep : actImage.devList )
		    		{
						if ( rep != null )
						{
							if ( rep.type == DeviceType.RFP )
							{
								RfpDataRecord rfp = rfpDb.getRfpByRfpId( rep.id);
								if ( rfp != null )
								{
									positionIdx.addDevice(DeviceType.RFP, rep.id, rfp.locatingXPos, rfp.locatingYPos );
								}

							}
							else if ( rep.type == DeviceType.BLUETOOTH )
							{
								if(btdDb != null){
									BluetoothBeaconHandler.BtBeaconRec rec = btdDb.getRecordById( rep.id);
									if ( rec != null )
									{
										positionIdx.addDevice(DeviceType.BLUETOOTH, rep.id, rec.locatingXPos, rec.locatingYPos );
									}
								}
							}
						}
		    		}					
				}
				return true;
			}
		}
		else
		{
			// clear background
			this.setBackgroundImage(null);
			positionIdx.clear();
		}
		return false;
	}
	
	
    /**
     * Rejects unreadable or oversized images, and also fails when the database is full. Even with
     * show false, the image becomes actImage.
     */
    public boolean addImage (String fileName, boolean show)
    {
    	Dimension size = getImageDim(fileName);
    	
    	if ( size == null ) return false;    	
    	
    	if ( size.height > MAX_IMAGE_HEIGHT ) 
    		return false;
    	
    	if ( size.width > MAX_IMAGE_WIDTH ) 
    		return false;
    	
    	PositioningImage newImage = imageDb.addImage(fileName);
    	if ( newImage == null ) return false;
    	actImage = newImage;
    	if ( show )
    	{
    		return showActImage();
    	}
    	return true;
    }
    
    
    /**
     * An id with no image makes actImage null, which clears the background and the screen index.
     */
    public void setActiveImage (int id) { 
    	actImage = imageDb.getRecordById(id);    	
    	showActImage();
    }
    
    
	@Override
	public void processOmiMessage(OmiMessage omiMsg) {}


	@Override
	public void processRfpDataNotification(int rfp_id, DataNotificationEnum dne) {
		UtilSpy.spyOut ( UtilSpy.SpyIdEnum.GUI_MSG, this,  "RFP notification: " + dne.toString() + ",rfpId=" + rfp_id );
		
		switch( dne )
		{
		// Removes only the marker from the screen index. Nothing is done for an id that is not
		// shown.
		case DATA_DELETED:
			RfpPlacementViewPanel.DevicePositionRecord rec = positionIdx.getDeviceById ( DevicePositionPanel.DeviceType.RFP, rfp_id );
			if ( rec != null )
			{
				positionIdx.removeDevice(DevicePositionPanel.DeviceType.RFP, rfp_id );
				repaint();
			}
			break;
		// Marks the RFP database as complete and retries the deferred project read.
		case DATA_BULK_READY:
			// data base is complete
			rfpDbLoaded = true;
			// the locating project data file is allowed to be read now
			readProjectFileIfDataAvaillable();
			break;
		default:
			break;
		}
	}

	@Override
	public void processRfpErrorNotification(int rfp_id, DataNotificationEnum dne, OmiMessage opt1) {

	}
	
	@Override
	public void processBtdDataErrorNotification (int btd_id, DataNotificationEnum error_code, OmiMessage opt){

	}
	
	@Override
	public void processBtdDataNotification ( int btd_id, DataNotificationEnum dne){
		UtilSpy.spyOut ( UtilSpy.SpyIdEnum.GUI_MSG, this,  "BTD notification: " + dne.toString() + ",btdId=" + btd_id );
		
		switch( dne )
		{
		// Removes only the beacon marker from the screen index. Nothing is done for an id that is
		// not shown.
		case DATA_DELETED:
			RfpPlacementViewPanel.DevicePositionRecord rec = positionIdx.getDeviceById ( DevicePositionPanel.DeviceType.BLUETOOTH, btd_id );
			if ( rec != null )
			{
				positionIdx.removeDevice(DevicePositionPanel.DeviceType.BLUETOOTH, btd_id );
				repaint();
			}
			break;
		case DATA_BULK_READY:
			// data base is complete
			btdDbLoaded = true;
			// the locating project data file is allowed to be read now
			readProjectFileIfDataAvaillable();
			break;
		default:
			break;
		}
	}
	
	public boolean getProjectFileRead() {
		return projectFileRead;
	}
}
