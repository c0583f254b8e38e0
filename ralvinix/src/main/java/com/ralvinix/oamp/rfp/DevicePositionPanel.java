package com.ralvinix.oamp.rfp;

import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.RfpDatabase;
import com.ralvinix.style.RalvinixMenuItem;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixPopupMenu;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.FileImageInputStream;

/**
 * Panel for positioning devices (for example RFP, Bluetooth devices) and to draw relations between devices.
 */
public class DevicePositionPanel extends RalvinixPanel {
	private static final long serialVersionUID = 1L;
	private static final double MIN_ZOOM=0.5, MAX_ZOOM=2.0, ZOOM_STEP = 0.1;
	private static final int DEVICE_RADIUS = 15;
	/**
	 * Device types currently used.
	 */
	public static enum DeviceType { RFP, BLUETOOTH, CORNER, MOVEPOINT } ;
	/**
	 * This is the last device reported to mouseMovedToDevice, or null.
	 */
	private DevicePositionRecord showDeviceInfoBox=null;

	private int DragStartX, DragStartY;
	/**
	 * Used for shifting Panel content.
	 */
	public int ShiftX = 0, ShiftY=0; 
	/**
	 * Zoom factor of this panel.
	 */
	private double zoom = 1.0;
	/**
	 * Used for zooming panel content.
	 */
	protected AffineTransform aTransform = new AffineTransform();

	/**
	 * Indicating if device movement is in progress. 
	 */
	private boolean dragActive = false;
	/**
	 * True if a device is actually selected.
	 */
	private boolean deviceSelected = false ;
	/**
	 * Number of selected devices.
	 */
	int noOfSelectedDevices = 0;
	/**
	 * This is the anchor for mItemMove.
	 */
	private DevicePositionRecord firstSelectedDevice=null;
	/**
	 * Actually active device.
	 */
	DevicePositionRecord actDevice = null;
	/**
	 * If the position edit mode is active.
	 */
	protected boolean positionEditModeActive=false;

	/**
	 * Background image.
	 */
	protected BufferedImage img = null;

	/**
	 * The visible region in content coordinates is updated on each paint.
	 */
	private Point drawAreaP1 = new Point();
	private Point drawAreaP2 = new Point();

	/**
	 * Position record of a device.
	 */
	class DevicePositionRecord {


		//------------------------------------------------------------------------
		/**
		 * Coordinates of the device.
		 */
		public int xm,ym;

		/**
		 * Pixel scope of the device.
		 */
		public int x1,x2,y1,y2;

		/**
		 * Identifier of the device ( RFP number or Bluetooth index).
		 */
		public int id;
		/**
		 * Attributes of the devices. The bit RFP_ATTRIB_POSITION_EDIT_SELECTION marks a selected device,
		 * the other bits can be used by the GUI program.
		 */
		public int attrib = 0;
		public DeviceType deviceType;
		/**
		 * Actual state of the device. Used by the GUI program, not used by the {@link DevicePositionPanel} class.
		 */
		public int state = 0;
		/**
		 * Constructor.
		 * @param id
		 * @param xm
		 * @param ym
		 * @param deviceType
		 */
		public DevicePositionRecord(int id,int xm, int ym, DeviceType deviceType) {
			this.id=id;
			this.xm=xm;
			this.ym=ym;
			// The hit box is DEVICE_RADIUS+3 on each side. Example: xm=100 gives x1=82, x2=118.
			this.x1=xm-DEVICE_RADIUS-3;
			this.x2=xm+DEVICE_RADIUS+3;
			this.y1=ym-DEVICE_RADIUS-3;
			this.y2=ym+DEVICE_RADIUS+3;
			this.deviceType = deviceType;
		}

		public void newCoordinates(int xm, int ym) {
			this.xm=xm;
			this.ym=ym;
			this.x1=xm-DEVICE_RADIUS-3;
			this.x2=xm+DEVICE_RADIUS+3;
			this.y1=ym-DEVICE_RADIUS-3;
			this.y2=ym+DEVICE_RADIUS+3;
		}

		public int compareToDeviceXRange(int x) {
			if  (x>=this.x1 && x <= this.x2) return  0 ;
			if  (x<this.x1) return -1;
			return 1;

		}
		public boolean compareToDeviceYRange(int y) {
			if  (y>=this.y1 && y <= this.y2) return  true ;
			return false;

		}
		public int compareToDeviceXPosition(int x) {
			if (x < this.xm) return -1;
			if (x > this.xm) return 1;
			return 0;
		}
	} ;


	/**
	 * Index structure for the arrays.
	 */
	class IndexArrayClass {
		public int size;
		public int[] idxArr;
		/**
		 * Constructor.
		 * @param size
		 */
		public IndexArrayClass(int size) {
			this.size = size;
			// New slots hold 0, which would point to arr[0]; the owners call clear() to set all
			// slots to -1 (unused).
			idxArr = new int[this.size];
		}
		public void clear() {
			for (int i =0 ; i<size ; i++) {
				idxArr[i]=-1;
			}
		}
	}

	/**
	 * This class stores the position of all the devices graphically handled by this Panel,
	 * ordered by their x position.
	 */
	class DevicePositionIndexClass {

		private int maxNoOfRfp = RfpDatabase.maxRfp;
		private int maxNoOfBt = 1000;

		//-------------------------------------------------------------------------
		DevicePositionRecord[] arr=null;
		int noOfRecords;
		/**
		 * Per DeviceType ordinal, this maps a device id to its index in arr. A type without an
		 * entry is rejected by addDevice and removeDevice.
		 */
		IndexArrayClass[] idxArr = new IndexArrayClass[DeviceType.values().length];

		public DevicePositionIndexClass() {
			arr=new DevicePositionRecord[maxNoOfRfp+maxNoOfBt];
			idxArr[DeviceType.RFP.ordinal()]=new IndexArrayClass(maxNoOfRfp);
			idxArr[DeviceType.BLUETOOTH.ordinal()]=new IndexArrayClass(maxNoOfBt);
			idxArr[DeviceType.CORNER.ordinal()]=new IndexArrayClass(4);
			idxArr[DeviceType.MOVEPOINT.ordinal()]=new IndexArrayClass(1);
			clear();
		}


		/**
		 * Constructor.
		 * @param maxNoOfRfp
		 */
		public DevicePositionIndexClass(int maxNoOfRfp) {
			this.maxNoOfRfp=maxNoOfRfp;
			this.maxNoOfBt = 0;
			// Only the RFP index exists here, so records of other types cannot be added.
			arr=new DevicePositionRecord[this.maxNoOfRfp];
			idxArr[DeviceType.RFP.ordinal()]=new IndexArrayClass(this.maxNoOfRfp);
			clear();
		}

		/**
		 * Constructor.
		 * @param maxNoOfRfp
		 * @param maxNoOfBt
		 */
		public DevicePositionIndexClass(int maxNoOfRfp, int maxNoOfBt) {
			this.maxNoOfRfp=maxNoOfRfp;
			this.maxNoOfBt=maxNoOfBt;
			// the Bluetooth index size is forced to 0
			this.maxNoOfBt = 0;
			// The parameter maxNoOfBt sizes arr, while the Bluetooth index has size 0, so every
			// Bluetooth id is rejected.
			arr=new DevicePositionRecord[this.maxNoOfRfp+maxNoOfBt];
			idxArr[DeviceType.RFP.ordinal()]=new IndexArrayClass(this.maxNoOfRfp);
			idxArr[DeviceType.BLUETOOTH.ordinal()]=new IndexArrayClass(this.maxNoOfBt);
			idxArr[DeviceType.CORNER.ordinal()]=new IndexArrayClass(4);
			idxArr[DeviceType.MOVEPOINT.ordinal()]=new IndexArrayClass(1);
			clear();
		}

		/**
		 * Returning the number of devices managed by this object
		 * @return the number of devices 
		 */
		public int getNoOfDevices() {
			return noOfRecords;
		}

		/**
		 * Returns the devices position record by its index.
		 * @param index The index.
		 * @return the devices position record 
		 */
		public DevicePositionRecord getDeviceByIndex(int index) {
			if (index >=0 && index < noOfRecords) return arr[index];
			return null;
		}


		/**
		 * Get the rfpPositionRecord by the rfp ID (not by the index...)
		 * @param id The ID of the device.
		 * @return the position record or null.
		 */
		public DevicePositionRecord getDeviceById(DeviceType dt,int id) {
			if (dt==null) return null;
			IndexArrayClass iac=idxArr[dt.ordinal()];
			if (id>=0 && id < iac.size && (iac.idxArr[id]>=0) && (iac.idxArr[id] < arr.length)) {
				return arr[iac.idxArr[id]];
			}
			return null;
		}
		/**
		 * Set attribute of a device record by its ID.
		 * @param id 
		 * @param attrib the attribute(s)
		 */
		public void setDeviceAttribute(DeviceType dt,int id,int attrib) {
			DevicePositionRecord dpr = getDeviceById(dt,id);
			if (dpr != null ){
				dpr.attrib=attrib;
			}
		}
		/**
		 * Set attribute bit of a device record by its ID.
		 * @param id The device id
		 * @param bit The attribute bits
		 */
		public void addDeviceAttributeBit(DeviceType dt, int id,int bit) {
			DevicePositionRecord dpr = getDeviceById(dt,id);
			if (dpr != null ) dpr.attrib |= bit;
		}

		/**
		 * Removes the attribute bits from a device record by its ID.
		 * @param id The device id.
		 * @param bit The attribute bits.
		 */
		public void removeDeviceAttributeBit(DeviceType dt,int id,int bit) {
			DevicePositionRecord dpr = getDeviceById(dt,id);
			if (dpr != null) dpr.attrib &= ~bit;
		}

		/**
		 * Removes an attribute bit for all devices.
		 * @param bit Attribute bit to remove.
		 */
		public void removeDeviceAttributeBitFromAll(int bit) {
			for (int i =0 ; i< this.noOfRecords ; i++) {
				DevicePositionRecord dpr = arr[i];
				if (dpr != null) dpr.attrib &= ~bit;
			}
		}


		/**
		 * Get rfp position record attribute.
		 * @param id The device id.
		 * @return the device attribute.
		 */
		public int getDeviceAttributeById(DeviceType dt,int id) {
			DevicePositionRecord dpr = this.getDeviceById(dt,id);
			if (dpr != null ) return dpr.attrib;
			return 0;
		}

		/**
		 * Looks for a device position searching by the device x position.
		 * @param xm x position in pixels.
		 * @return index of the device, or the negated insert position if not found.
		 */
		private int binaryXPositionSearch(int xm) {
			// This relies on arr being sorted by xm. When not found it returns -l, so insert
			// position 0 and a hit at index 0 both yield 0; addDevice inserts at that index either
			// way.
			int l=0,h=this.noOfRecords;
			while(l<h) {
				int i = (l+h) / 2;
				DevicePositionRecord tp=arr[i];
				if ( tp.compareToDeviceXPosition(xm) < 0 ) h = i;
				else if ( tp.compareToDeviceXPosition(xm) > 0 ) l = i+1;
				else return i ;
			}
			return -l;
		}

		/**
		 * Returns the position index of a device whose x range contains the given x coordinate.
		 * @param xm x position in pixels.
		 * @return index of the device, -1 if not found.
		 */
		private int binaryXRangeSearch(int xm) {
			// All records share the same ±18 px width, so x1 is ordered like xm and the search
			// stays valid. It returns any one overlapping record; findDevice then checks its
			// neighbours.
			int l=0,h=this.noOfRecords;
			while(l<h) {
				int i = (l+h) / 2;
				DevicePositionRecord tp=arr[i];
				if ( tp.compareToDeviceXRange(xm) < 0 ) h = i;
				else if ( tp.compareToDeviceXRange(xm) > 0 ) l = i+1;
				else return i ;
			}
			return -1;
		}

		/**
		 * Add a new device to the database. If the device already exists (searching the ID)
		 * the existing device position record is returned.
		 * @param id The device id.
		 * @param xm x position in pixels.
		 * @param ym y position in pixels.
		 * @return position record.
		 */
		public DevicePositionRecord addDevice(DeviceType dt,int id, int xm, int ym) {
			if (dt==null) return null;
            IndexArrayClass iac=idxArr[dt.ordinal()];
            if (iac==null) return null;
			if (id >=0 && id < iac.size) {
				// An existing id returns its record unchanged; the new coordinates are ignored.
				if (iac.idxArr[id] >=0  && iac.idxArr[id] < arr.length) return arr[iac.idxArr[id]];
				if (this.noOfRecords==0) {
					// first record
					arr[0] = new DevicePositionRecord(id, xm, ym, dt);
					iac.idxArr[id]=0;
					this.noOfRecords = 1;
					return arr[0];
				} else {
					// Add a new position dependent of its x-position,
					// to keep arr ordered by xm.
					int xPos = binaryXPositionSearch(xm);
					if(xPos <0) {
						// xm not in arr, the negated value is the insert position
						xPos *= -1;
					}
					// moving the highest elements to one up
					for(int i = this.noOfRecords; i > xPos; i--) {
						// Each shifted record also gets its id slot in idxArr rewritten; otherwise
						// getDeviceById would return the wrong neighbour.
						arr[i] = arr[i-1];
						idxArr[arr[i].deviceType.ordinal()].idxArr[arr[i].id] = i;
					}
					arr[xPos] = new DevicePositionRecord(id, xm, ym, dt);
					iac.idxArr[id]=xPos;
					this.noOfRecords++;
					return arr[xPos];
				}
			}
			return null;

		}

		/**
		 * If the xm value of the device has changed the position in the array will may not match with the x position,
		 * an array corection is needed!
		 * @param type Device type
		 * @param id The device id.
		 */
		public void newCoordinates(DeviceType type, int id) {
			if (type==null) return;
            IndexArrayClass iac=idxArr[type.ordinal()];
            if (iac==null) return;
			if (id >=0 && id < iac.size) {
				int i=iac.idxArr[id];
				int ix=i;
				DevicePositionRecord dpr=arr[i];
				// The record's xm must already hold the new value, and the id must be present. If
				// it now lies right of the last record it goes to the end; otherwise ix becomes
				// the first other slot whose xm is greater. Example: xm [10,20,30,40], the record
				// at 0 moves to 35, the scan stops at j=3, and the list becomes [20,30,35,40].
				if (dpr.xm > arr[noOfRecords-1].xm) {
					ix=noOfRecords-1;
				} else {
					// find out the new position
					for(int j = 0; j < noOfRecords; j++) {
						ix = j;
						if (j != i) {
							if (arr[j].xm > dpr.xm) break;
						}
					}
					// Moving right frees slot i, so the target shifts down by one. In the example
					// 3 becomes 2.
					if (i<ix) ix--;
				}

				if (ix > i) {
					for (int j = i; j< ix; j++) {
						DevicePositionRecord dpr1=arr[j+1];
						arr[j] = dpr1;
						idxArr[dpr1.deviceType.ordinal()].idxArr[dpr1.id]=j;
					}
					arr[ix]=dpr;
					idxArr[dpr.deviceType.ordinal()].idxArr[dpr.id]=ix;
				} else if (ix < i) {
					for (int j = i; j> ix; j--) {
						DevicePositionRecord dpr1=arr[j-1];
						arr[j] = dpr1;
						idxArr[dpr1.deviceType.ordinal()].idxArr[dpr1.id]=j;
					}
					arr[ix]=dpr;
					idxArr[dpr.deviceType.ordinal()].idxArr[dpr.id]=ix;
				}

			} 
		}




		/**
		 * Remove a device from the database.
		 * @param rfpNo The device id number.
		 */
		public void removeDevice(DeviceType type,int rfpNo) {
			if (type==null) return;
            IndexArrayClass iac=idxArr[type.ordinal()];
            if (iac==null) return;
			if (rfpNo >=0 && rfpNo < iac.size) {
				int idx = iac.idxArr[rfpNo];
				if (idx==-1) return;
				iac.idxArr[rfpNo]=-1;
				// The count drops first, so the loop shifts the following records down one slot.
				// The old last slot keeps a reference but lies beyond noOfRecords.
				noOfRecords--;
				for (int i =idx ; i<noOfRecords ; i++) {
					arr[i]=arr[i+1];
					// adjust idx array 
					DevicePositionRecord rpd=arr[i];
					idxArr[rpd.deviceType.ordinal()].idxArr[rpd.id]=i;
				}
			}
		}

		/**
		 * Find a device by its x,y position.
		 * @param x The x position in pixels.
		 * @param y The y position in pixels.
		 * @return The position record of the device.
		 */
		public DevicePositionRecord findDevice(int x,int y) {
			int i;
			int idx=binaryXRangeSearch(x);
			if (idx <0) return null;
			// check the scope of the surrounding units
			i= idx;
			boolean checkAround = true;
			// The loop scans from idx downward and the following loop from idx+1 upward, as long
			// as x still falls in a record's x range. The first one whose y range also matches
			// wins.
			while (checkAround) {
				if (arr[i].compareToDeviceYRange(y)) return arr[i];
				i--;
				if (i >= 0) checkAround = (arr[i].compareToDeviceXRange(x)==0 );
				else checkAround = false;
			}
			i= idx+1;
			if (i >=this.noOfRecords ) return null;
			checkAround = (arr[i].compareToDeviceXRange(x)==0 );
			while (checkAround) {
				if (arr[i].compareToDeviceYRange(y)) return arr[i];
				i++;
				if (i < this.noOfRecords) checkAround = (arr[i].compareToDeviceXRange(x)==0 );
				else checkAround = false;
			}
			return null;
		}

		public void clear() {
			// Only the count and the id slots are reset; arr entries stay but are out of range.
			this.noOfRecords=0;
			for (int i = 0 ; i < idxArr.length ; i++) {
				if (idxArr[i] !=null) idxArr[i].clear();
			}
		}
	} ;

	DevicePositionIndexClass positionIdx = new DevicePositionIndexClass();


	/**
	 * Atributes/flags, can be used by the GUI program
	 */
	protected static final int RFP_ATTRIB_POSITION_EDIT_SELECTION=1<<16;


	/**
	 * This is the default constructor
	 */
	public DevicePositionPanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(627, 336);
		this.setLayout(new BorderLayout());

		popupEdit.add(mItemMove);
		popupEdit.add(mItemResetSelection);

		mItemMove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if (noOfSelectedDevices == 0) return;
				Point p = new Point();
				try {
					aTransform.createInverse().transform(popupPosition, p);
				} catch (NoninvertibleTransformException e) {}
				int cnt = 0;
				// Selected records are collected first because positionIdx.newCoordinates reorders
				// arr while they move, so walking arr directly could skip or repeat records.
				DevicePositionRecord[] dpra = new DevicePositionRecord[noOfSelectedDevices];
				for (int i =0 ; i< positionIdx.noOfRecords ; i++) {
					DevicePositionRecord dpr = positionIdx.arr[i];
					if (dpr != null && ((dpr.attrib & RFP_ATTRIB_POSITION_EDIT_SELECTION) != 0) &&
							(cnt<noOfSelectedDevices) ) dpra[cnt++] = dpr;
				}
				// calculate delta of all position
				DevicePositionRecord anchor = firstSelectedDevice;
				if (cnt > 0 && (anchor == null || (anchor.attrib & RFP_ATTRIB_POSITION_EDIT_SELECTION) == 0)) {
					anchor = dpra[0];
				}
				int dx =  p.x - anchor.xm;
				int dy =  p.y - anchor.ym;
				// do move:
				for (int i = 0; i < cnt ; i++) {
					DevicePositionRecord dpr = dpra[i];
					int x = dpr.xm+dx;
					int y = dpr.ym+dy;
					// Coordinates are clamped at 0 per device, so a group pushed past the edge
					// loses its shape.
					if (x < 0 ) x = 0 ;
					if (y < 0 ) y = 0 ;
					dpr.newCoordinates(x, y);
					dpr.attrib &=~RFP_ATTRIB_POSITION_EDIT_SELECTION;
					positionIdx.newCoordinates( dpr.deviceType, dpr.id);
					setNewDevicePosition(dpr);
				}
				noOfSelectedDevices = 0;
				repaint();
			}
		}) ;

		mItemResetSelection.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				positionIdx.removeDeviceAttributeBitFromAll(RFP_ATTRIB_POSITION_EDIT_SELECTION);
				noOfSelectedDevices = 0;
				repaint();
			}
		}) ;


		//
		// mouse motion listener for moving the frame or a device and for tracking the device under the cursor
		//		
		this.addMouseMotionListener(new MouseMotionAdapter() {	

			@Override
			public void mouseMoved(MouseEvent e) {

				// No hover tracking while a button drag is armed.
				if (dragActive) return;
				Point p = e.getPoint();
				try {
					aTransform.createInverse().transform(p, p);
				} catch (NoninvertibleTransformException e1) {}
				// check current rfp:
				actDevice = positionIdx.findDevice(p.x, p.y);
                if (actDevice != null) {
                    // The callback fires only when the device under the cursor changes, including
                    // to null.
                    if( showDeviceInfoBox != actDevice){
						showDeviceInfoBox = actDevice;
                          mouseMovedToDevice(actDevice);
					}
				} else {
					if( showDeviceInfoBox!=null){
						showDeviceInfoBox = null;
						mouseMovedToDevice(null);
					}
				}

			}

			@Override
			public void mouseDragged(MouseEvent e) {
				if (!dragActive) return;
				Point p = e.getPoint();

				if (deviceSelected) {
					// move device
					if (p.x < 0) p.x=0;
					if (p.y < 0) p.y=0;
					try {
						aTransform.createInverse().transform(p, p);
					} catch (NoninvertibleTransformException e1) {
						e1.printStackTrace();
					}
					if ((p.x >=0 ) && (p.y >=0 )) {
						// While dragging, only the record's own coordinates change. arr is
						// re-sorted on mouseReleased, so lookups before then use the old order.
						actDevice.newCoordinates(p.x, p.y);
						repaint();
					}
				} else {
					// move frame
					int dx = p.x-DragStartX;
					int dy = p.y-DragStartY;
					ShiftX += dx;
					ShiftY += dy;

					// The pan may go at most 20 px right or down.
					if ( ShiftX > 20) ShiftX = 20;
					if ( ShiftY > 20) ShiftY = 20;

					DragStartX = p.x;
					DragStartY = p.y;

					aTransform.setToIdentity();
					aTransform.scale(zoom, zoom);
					// The translation is divided by zoom, so ShiftX/ShiftY stay in screen pixels.
					// Example: zoom 2, ShiftX -40 gives -20 in content units, which is -40 on
					// screen.
					aTransform.translate(ShiftX*1.0/zoom, ShiftY*1.0/zoom);

					repaint();
				}
			}

		}) ;

		//
		// mouse listener for selecting devices and for opening the positioning pop up menu
		//
		this.addMouseListener(new MouseAdapter() {	

			@Override
			public void mouseReleased(MouseEvent evt) {
				if (deviceSelected) {
					if (dragActive && actDevice != null) {
						positionIdx.newCoordinates( actDevice.deviceType, actDevice.id);
						setNewDevicePosition(actDevice);
					}
					deviceSelected = false;
				}
				dragActive = false;
			}

			@Override
			public void mousePressed(MouseEvent evt) {
				int button = evt.getButton();
				Point p = evt.getPoint();
				// A left press always arms dragging. Without a hit device it pans the frame, also
				// outside edit mode.
				if (button == MouseEvent.BUTTON1) {
					DragStartX = p.x;
					DragStartY = p.y;
					dragActive=true;
				}
				if (positionEditModeActive) {
					if (button == MouseEvent.BUTTON1) {
						try {
							aTransform.createInverse().transform(p, p);
						} catch (NoninvertibleTransformException e) {
							e.printStackTrace();
						}
						actDevice = positionIdx.findDevice(p.x, p.y);
						if (actDevice != null) {
							deviceSelected=true;
							// A left click toggles selection. A click on an already selected
							// device deselects it, but a drag still moves it.
							if ( (actDevice.attrib & RFP_ATTRIB_POSITION_EDIT_SELECTION) == 0) {
								actDevice.attrib |= RFP_ATTRIB_POSITION_EDIT_SELECTION;
								noOfSelectedDevices++;
								// The anchor is set only when the count rises from 0 to 1.
								if (noOfSelectedDevices == 1) {
									firstSelectedDevice = actDevice;
								}
							} else {
								actDevice.attrib &= ~RFP_ATTRIB_POSITION_EDIT_SELECTION;
								if (noOfSelectedDevices > 0) noOfSelectedDevices--;
							}
							repaint();
						} else {
							deviceSelected=false;
						}
					} else if (button == MouseEvent.BUTTON3) {
						// right mouse button in position edit mode: open the edit pop up menu
						popupPosition = p;
						modifyEditMenu();
						popupEdit.show(evt.getComponent(), p.x, p.y);
					}
				} else {
					// right mouse button: pass the click on a device to handleRightClickOnDevice
					if (button == MouseEvent.BUTTON3) {
						// Screen coordinates are kept because p is transformed in place; the
						// handler gets screen coordinates.
						int x=p.x;
						int y=p.y;
						try {
							aTransform.createInverse().transform(p, p);
						} catch (NoninvertibleTransformException e) {
							e.printStackTrace();
						}
						actDevice = positionIdx.findDevice(p.x, p.y);

						if (actDevice != null) {
							// could be ignored in derived classes ...
							handleRightClickOnDevice(actDevice, evt.getComponent(),x,y );
						} 
					}
				}

			}


		});

		this.addMouseWheelListener(new MouseWheelListener() {
			public void mouseWheelMoved(MouseWheelEvent arg0) {
				Point p = arg0.getPoint();
				int rot = arg0.getWheelRotation();
				// new zoom value
				double oldZoom = zoom;
				// A positive wheel rotation zooms out, a negative one zooms in. The bound is
				// checked before each 0.1 step.
				if (rot > 0) {
					if (zoom > MIN_ZOOM + ZOOM_STEP / 2) zoom -= ZOOM_STEP; 
				} else if ( rot < 0) {
					if (zoom < MAX_ZOOM - ZOOM_STEP / 2) zoom += ZOOM_STEP;
				}

				if ( zoom != oldZoom) {
					// calculate new shift value
					Point svp = new Point();
					try {
						aTransform.createInverse().transform(p, svp);
					} catch (NoninvertibleTransformException e) {
						e.printStackTrace();
					}

					// relative zoom
					double dz = zoom - oldZoom;

					// svp is the content point under the cursor. Subtracting svp*dz keeps it under
					// the cursor. Example: svp.x=200, zoom 1.0 to 1.1 gives ShiftX -= 20.
					int dx = (int) (svp.x * dz);
					int dy = (int) (svp.y * dz);

					ShiftX -= dx;
					ShiftY -= dy;

					// After a zoom the shift is clamped to 0, tighter than the 20 px allowed when
					// panning.
					if (ShiftX > 0 ) ShiftX = 0;
					if (ShiftY > 0 ) ShiftY = 0;

					aTransform.setToIdentity();
					aTransform.scale(zoom, zoom);
					aTransform.translate(ShiftX*1.0/zoom, ShiftY*1.0/zoom);
					repaint();

				}
			}
		});

	}

    /**
     * Action on right clikc on a device.
     * @param dev The device.
     * @param comp The Panel or component where a the click have happened.
     * @param x x cordinate.
     * @param y y coordinate.
     */
    protected void handleRightClickOnDevice(DevicePositionRecord dev, Component comp,int x,int y) {

	}

	/**
	 * Mouse button actions.
	 * @param dpr The device record.
	 */
	protected void deviceSelectedByLeftMouseButton(DevicePositionRecord dpr) {
	}

	/**
	 * Stores a new change of device x,y coordinates.
	 * @param dpr The device record.
	 */
	protected void setNewDevicePosition(DevicePositionRecord dpr) { 
	}

	/**
	 * Indicates a mouse move on a device.
	 * @param dpr The device record.
	 */
	protected void mouseMovedToDevice(DevicePositionRecord dpr) { }


	/**
	 * Popup menu for editing a devices position
	 */
	protected RalvinixPopupMenu popupEdit = new RalvinixPopupMenu();
	private RalvinixMenuItem mItemMove = new RalvinixMenuItem(UtilLocale.getString("TXT_MOVE_SELECTED_RFPS"));
	private RalvinixMenuItem mItemResetSelection = new RalvinixMenuItem(UtilLocale.getString("TXT_RESET_SELECTION"));
	Point popupPosition = null;

	/**
	 * Modify edit menu: the items are only enabled if devices are selected.
	 * Can be overridden for adding additional content to the pop up menu.
	 */
	protected void modifyEditMenu() {

        // This runs before each popup show, so the items follow the current count.
        if (noOfSelectedDevices == 0) {
			mItemResetSelection.setEnabled(false);
			mItemMove.setEnabled(false);
		} else {
			mItemResetSelection.setEnabled(true);
			mItemMove.setEnabled(true);
		}

	}

	/**
	 * Resets zoom and shift to their defaults.
	 */
	public void resetZoomAndShift() {
		ShiftX=0;ShiftY=0;
		zoom=1.0;
		aTransform.setToIdentity();
		repaint();
	}

	/**
	 * Draw a device.
	 * @param g The actual graphic object.
	 * @param zoom The zoom factor.
	 * @param dev The device record.
	 */
	protected void paintDevice (Graphics2D g, int zoom, DevicePositionRecord dev) {
    }

	/**
	 * Painting all the devices which are visible in the actual Panel scope and zoom factor.
	 * @param g The actual graphic object.
	 */
    private void paintDevices(Graphics2D g) {
        DevicePositionRecord dev;
        for (int i = 0; i < positionIdx.getNoOfDevices(); i++) {
            dev = positionIdx.getDeviceByIndex(i);
            if (dev == null) continue;
            // Only the centre is tested, so a device whose centre is outside the region is not
            // painted.
            if( isPointInDrawingArea(dev.xm, dev.ym))
                paintDevice(g, (int) zoom, dev);
        }
    }

	class relGraphicData {
		int x1,x2,y1,y2;
		int sx,sy,ex,ey; 
		int [] arrowX = new int[3];
		int [] arrowY = new int[3];
		Color col;
	}


	protected relGraphicData calcCoordinates(relGraphicData grD, boolean useZigZag) {
		int dx = grD.x2 - grD.x1;
		int dy = grD.y2 - grD.y1;
		double l;
		double sina, cosa;
		// For coincident centres, (1,0) is used as the direction to avoid dividing by zero.
		if (dx==0 && dy==0) {
			cosa = 1.0;
			sina = 0.0;
		} else {
			l = Math.sqrt(dx*dx + dy*dy );
			cosa = dx/l;
			sina = dy/l;
		}

		final double cl=2, rl=17, al=13;
		// Line ends are pulled back 17 px from each centre. Example: horizontal left to right
		// gives sx=x1+17, ex=x2-17.
		grD.sx = grD.x1+(int) (rl*cosa);
		grD.sy = grD.y1+(int) (rl*sina);
		grD.ex = grD.x2-(int) (rl*cosa);
		grD.ey = grD.y2-(int) (rl*sina);

		// the side offset is always applied, useZigZag is not evaluated
		int ddx = (int) (cl*sina+0.5);
		int ddy = (int) (cl*cosa+0.5);

		grD.sx += ddx;
		grD.sy -= ddy;
		grD.ex += ddx;
		grD.ey -= ddy;

		grD.arrowX[0]= grD.ex;
		grD.arrowY[0]= grD.ey;
		// The arrow head is the tip, a point 13 px back along the line, and a point 7 px (cl*3.5)
		// to the side. Adding 0.5 rounds to nearest only for positive values.
		grD.arrowX[1]= grD.arrowX[0]-(int) (al*cosa+0.5);
		grD.arrowY[1]= grD.arrowY[0]-(int) (al*sina+0.5);
		grD.arrowX[2]= grD.arrowX[1]+(int) (cl*3.5*sina+0.5);
		grD.arrowY[2]= grD.arrowY[1]-(int) (cl*3.5*cosa+0.5);
		return grD;
	}



	static final BasicStroke arrowStroke = new BasicStroke(2f); 

	/**
	 * Paints arrows lines between devices.
	 * @param g The graphics object.
	 *  @param rD The graphical relation data.
	 */
	protected void paintRelationArrow(Graphics2D g, relGraphicData rD) {
	 
		Stroke actS = g.getStroke();
		g.setStroke(arrowStroke);
		g.setColor(rD.col);
		g.drawLine(rD.sx,rD.sy,rD.ex,rD.ey);
		// The stroke is restored before the fill; the color stays set to rD.col.
		g.setStroke(actS);
		g.fillPolygon(rD.arrowX, rD.arrowY, 3);

	}

	protected boolean isPointInDrawingArea(int x, int y) {
		if (x >= drawAreaP1.x && x <= drawAreaP2.x &&
		 	y >= drawAreaP1.y && y <= drawAreaP2.y) return true;
		return false;
	}

	protected AffineTransform saveAT = null;

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
        // The untransformed state is kept for subclasses that draw in screen coordinates.
        saveAT = g2.getTransform();
		g2.transform(aTransform);
		try {
			// The visible region is computed in content coordinates before paintDevices, which
			// culls with it.
			AffineTransform ati = aTransform.createInverse();
			drawAreaP1.x = 0;
			drawAreaP1.y = 0;
			ati.transform(drawAreaP1, drawAreaP1);
			drawAreaP2.x = getWidth();
			drawAreaP2.y = getHeight();
			ati.transform(drawAreaP2, drawAreaP2);
		} catch (NoninvertibleTransformException e) {
		}
		paintBackground(g2);
		paint0Cross(g2);

		paintDevices(g2);
		paintAdditionalElements(g2);

	}

	protected void paintBackground(Graphics2D g) {
		if (img != null) g.drawImage(img, 0 , 0, null);
	}

	protected void paintAdditionalElements(Graphics2D g) {
	}
	
	public void paint0Cross(Graphics2D g2) {
		g2.drawLine(10, 0, 10, 50);
		g2.drawLine(0, 10, 50, 10);
	}

	/**
	 * Returns a files suffix.
	 * @param filePath The file to return the suffix.
	 * @return the suffix without the dot.
	 */
	protected static String getFileSuffix(String filePath) {
		// null gives null, a name without a dot gives "", and "plan.png" gives "png".
		String suf = null;
		if (filePath != null) {
			suf="";
			if (filePath.lastIndexOf('.') != -1) {
				suf = filePath.substring(filePath.lastIndexOf('.'));
				if (suf.startsWith(".")) {
					suf = suf.substring(1);
				}
			}
		}
		return suf;
	}

	public static Dimension getImageDim(String filePath) {
		Dimension dimResult = null;
		String suffix = getFileSuffix(filePath);
		// filePath must not be null, because ImageIO rejects a null suffix.
		Iterator<javax.imageio.ImageReader> iter = ImageIO.getImageReadersBySuffix(suffix);
		if (iter.hasNext()) {
			ImageReader reader = iter.next();
			FileImageInputStream fiis = null;
			try {
				fiis = new FileImageInputStream(new File(filePath));
				reader.setInput(fiis);
				// Only the size of the first image is read. The result is null when no reader
				// matches or reading fails, and the reader is disposed on every path.
				int width = reader.getWidth(reader.getMinIndex());
				int height = reader.getHeight(reader.getMinIndex());
				dimResult = new Dimension(width, height);
			} catch (IOException e) {
				return dimResult;
			} finally {
				reader.dispose();
				if (fiis != null) {
					try {
						fiis.close();
					} catch (IOException e) {
					}
				}
			}
		}

		return dimResult;
	}


	/**
	 * Set a background image to the panel.
	 * @param filePath The image file.
	 * @return success of the operation.
	 */
	public boolean setBackgroundImage(String filePath) {
		if (filePath == null) {
			img = null;
			return true;
		}
		try {
			// ImageIO.read returns null when no reader fits; the image is then cleared and true is
			// returned.
			img = ImageIO.read(new File(filePath));
			repaint();
			return true;
		} catch (IOException e1) {
			return false;
		}

	}

	public void setPositionEditMode(boolean mode) {

		this.positionEditModeActive=mode;
		// Leaving edit mode clears every selection bit. Entering it resets only the counters, so
		// the bits stay set.
		if (!this.positionEditModeActive) {
			positionIdx.removeDeviceAttributeBitFromAll(RFP_ATTRIB_POSITION_EDIT_SELECTION);
			noOfSelectedDevices = 0;
			firstSelectedDevice = null;
			repaint();
		} else {
			noOfSelectedDevices = 0;
			firstSelectedDevice = null;
		}
	}


}
