/*
 * Shows cameras from a Store as thumbnail tiles, with a DataView rendering each record through an
 * XTemplate. prepareData adds a shortened name, swaps an "unknown" image for the waiting animation
 * and, for each id not seen before, caches a CameraInfo built from the record in cameraMap.
 * Selecting a tile looks its id up in that cache and opens a CameraStreamImageWindow unless the
 * cached image is the video error image. updateCameraMap keeps cached entries current from camera
 * events.
 */
package com.ralvinix.om.locating.client.controls;

import com.ralvinix.om.locating.client.beans.CameraInfo;
import com.ralvinix.om.locating.client.event.CameraEvent;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;
import com.gwtext.client.core.XTemplate;
import com.gwtext.client.data.Store;
import com.gwtext.client.util.Format;
import com.gwtext.client.widgets.DataView;
import com.gwtext.client.widgets.Panel;
import com.gwtext.client.widgets.event.DataViewListenerAdapter;
import com.gwtext.client.widgets.layout.VerticalLayout;

import java.util.HashMap;

public class CameraTileView extends Panel implements CameraView {

	private final DataView dataView;
    /**
     * The entry last read from cameraMap, written both by the selection handler and by
     * updateCameraMap.
     */
    CameraInfo cameraInfo;
    /**
     * Camera id to CameraInfo. prepareData adds an entry only the first time it sees an id and
     * never replaces it.
     */
    private final HashMap<String, CameraInfo> cameraMap;

	CameraTileView(Store store) {
		setLayout(new VerticalLayout(20));
		setId("camera-tile-view");
		setBorder(false);
		setAutoScroll(true);
		cameraMap = new HashMap<String, CameraInfo>();
		
		// Each tile's wrapper div carries the camera id as its element id, and the selection
		// handler reads it back.
		String[] thumbTemplate = {
			"<tpl for='.'>",
			"<div class='cameraThumb-wrap' id='{id}'>",
	        "<div class='cameraThumb'><img class='cameraImage-rotation{rotation_field}' src='{image_field}' title='{name_field}' height='192px' width='256px'></div>",
			"<span>{shortName}</span></div>",
			"</tpl>",
			"<div class='x-clear'></div>"
		};

		XTemplate thumbsTemplate = new XTemplate(thumbTemplate);
	    thumbsTemplate.compile();
	    
		// The selector makes a whole wrapper div the selectable item, so clicking anywhere on a
		// tile selects it.
		dataView = new DataView("div.cameraThumb-wrap") {
			public void prepareData(Data data) {
			      CameraInfo newCameraInfo = null;
			      String cameraId = data.getProperty("id");
			      String cameraName = data.getProperty("name_field");
			      String cameraImageURL = data.getProperty("image_field");
			      String resxString = data.getProperty("resX_field");
			      String resyString = data.getProperty("resY_field");
			      
			      data.setProperty("shortName", Format.ellipsis(data.getProperty("name_field"), 40));
			      String image = data.getProperty("image_field");
			      // Only the rendered data changes here; the CameraInfo built below uses
			      // cameraImageURL, read earlier, so it still holds "unknown".
			      if (image.compareTo("unknown") == 0) {
			    	  data.setProperty("image_field", "images/waiting-image.gif");
			      }

			      if (cameraMap.containsKey(cameraId))
			    	  newCameraInfo = cameraMap.get(cameraId);
			      else {
				      newCameraInfo = new CameraInfo.Builder(cameraId, cameraName).
				    		  imageURL(cameraImageURL).
				    		  resolutionX(resxString).
				    		  resolutionY(resyString).
				    		  build();
				      cameraMap.put(cameraId, newCameraInfo);
			      }
			  }
		  };
		
		dataView.setSingleSelect(true);
		dataView.setTpl(thumbsTemplate);
		dataView.setStore(store);
		dataView.setOverCls("x-view-over");		
		dataView.setEmptyText("<div style=\"padding:10px;\">No camera data available.</div>");
		dataView.addListener(new DataViewListenerAdapter() {
			
			@Override
			public void onSelectionChange(DataView component, Element[] selections) {
				// An empty or null selection opens nothing.
				if (selections != null && selections.length > 0 && selections[0] != null) {
					String cameraId = DOM.getElementAttribute(selections[0], "id");
					cameraInfo = cameraMap.get(cameraId);
					CameraStreamImageWindow cameraWindow = new CameraStreamImageWindow();
					if (!cameraInfo.getImageURL().equalsIgnoreCase("images/video_err.png")) {
						// A null element means the window is shown without an element to start
						// from.
						cameraWindow.open(cameraInfo.getDisplayName(), null, cameraId, cameraInfo.getResolutionX(), cameraInfo.getResolutionY());
					}
				}
			}
			
		});

		add(dataView);
		// The store is loaded before the view refreshes, so the tiles render from its records.
		store.load();
		dataView.refresh();
	}
	
	/**
	 * Only cameras already in the cache are updated, and the rotation is reset to 0 degrees
	 * whatever the event says.
	 */
	public void updateCameraMap(CameraEvent ce) {
		if ((cameraInfo = cameraMap.get(ce.cameraId)) != null) {
			cameraInfo.setImageURL(ce.imageUrl);
			cameraInfo.setImageRotation(CameraInfo.ImageRotation.deg0);
			cameraMap.put(ce.cameraId, cameraInfo);
		}
	}

	@Override
	public void selectFirst() {
		// Only redraws the tiles; no tile is selected.
		dataView.refresh();
	}

	@Override
	public void clearSelections() {
		dataView.refresh();
	}

	@Override
	public void setSearchField(String nameFilter) {
	}
}
