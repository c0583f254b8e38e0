/*
 * Shows cameras from a Store as grid rows, with a thumbnail column followed by name, horizontal
 * resolution, vertical resolution and rotation columns. The static createColModel builds the
 * column model before the grid exists. It reorders columns and hides some from two cookies whose
 * names start with the logged-in user's name. Clicking a thumbnail runs ImageCellActionListener,
 * which opens a CameraStreamImageWindow for that row's camera. The CameraView selection methods
 * act on the grid's shared row selection model.
 */
package com.ralvinix.om.locating.client.controls;

import com.ralvinix.om.locating.client.Portal;
import com.ralvinix.om.locating.client.Util;
import com.allen_sauer.gwt.log.client.Log;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.user.client.Cookies;
import com.gwtext.client.data.Record;
import com.gwtext.client.data.Store;
import com.gwtext.client.widgets.grid.BaseColumnConfig;
import com.gwtext.client.widgets.grid.CellMetadata;
import com.gwtext.client.widgets.grid.CheckboxColumnConfig;
import com.gwtext.client.widgets.grid.ColumnConfig;
import com.gwtext.client.widgets.grid.ColumnModel;
import com.gwtext.client.widgets.grid.GridPanel;
import com.gwtext.client.widgets.grid.Renderer;
import com.gwtext.client.widgets.grid.RowSelectionModel;
import com.gwtextux.client.widgets.grid.plugins.ColumnWithCellActionsConfig;
import com.gwtextux.client.widgets.grid.plugins.GridCellAction;
import com.gwtextux.client.widgets.grid.plugins.GridCellActionListener;
import com.gwtextux.client.widgets.grid.plugins.GridCellActionsPlugin;

public class CameraGridView extends GridPanel implements CameraView {

	/**
	 * Kept as a field so that selectFirst and clearSelections act on the same model that the
	 * constructor installs.
	 */
	final RowSelectionModel selectionModel = new RowSelectionModel();

	CameraGridView(Store store) {
		// The column model has to be passed to the superclass constructor, so it is built by a
		// static method before any instance state exists.
		super(store, createColModel());
		this.setBorder(false);
		this.setBodyBorder(false);
		this.setLoadMask(true);
		this.setSelectionModel(selectionModel);
		this.setAutoExpandColumn("name_field");

		GridCellActionsPlugin cellActionsPlugin = new GridCellActionsPlugin("right", "128");
		// The listener on the plugin opens the stream window; the listener set on the cell action
		// inside createColModel only returns true.
		cellActionsPlugin.addActionListener(new ImageCellActionListener());
		addPlugin(cellActionsPlugin);
		
		getView().setAutoFill(true);
		getView().setForceFit(true);
	}
	
	static ColumnModel createColModel() {
		GridCellAction imageCellAction = new GridCellAction();
		imageCellAction.setIconIndex("image_field");
		imageCellAction.setStyle("width:128px; height:96px");
		imageCellAction.setGridCellActionListener(new GridCellActionListener() {
			public boolean execute(GridPanel grid, Record record,
					String action, Object value, 
					String dataIndex, int rowIndex,
					int colIndex) {
				return true;
			}
		});
		
		Renderer imageRenderer = new Renderer() {
	
			@Override
			public String render(Object value, CellMetadata cellMetadata,
					Record record, int rowIndex, int colNum, Store store) {
				String retVal = "";
				
				// The cell value "cameraImage-action" shows the waiting animation. Any other value
				// shows the thumbnail that CameraGrid.cameraThumbs holds for the record's id. The
				// record's rotation picks the CSS class, so a rotation of "90" gives class
				// cameraImage-rotation90.
				if (value.toString().equalsIgnoreCase("cameraImage-action")) {
					retVal = "<img align=\"right\" style=\"width:128px; height:96px\" src=\"" + "images/waiting-image.gif\">";
				} else {
					String rotation = record.getAsString("rotation_field");
					retVal = "<img align=\"right\" class=\"cameraImage-rotation" + rotation + "\" style=\"width:128px; height:96px\" src=\"" + CameraGrid.cameraThumbs.get(record.getAsString("id")) + "\">";
					Log.debug("thumb image URL: " + CameraGrid.cameraThumbs.get(record.getAsString("id")));
				}
				
				return retVal;
			}
			
		};
		
		ColumnConfig columnsBase[] = new ColumnConfig[] {
				new ColumnWithCellActionsConfig(Util.getConstants().cameraGrid_ColImage(), "image_field",
						130, false, imageRenderer) {
					{
						setCellActions(new GridCellAction[] { imageCellAction });
					} 
					},
					new ColumnConfig(Util.getConstants().cameraGrid_ColName(), "name_field", 430, true),
					new ColumnConfig(Util.getConstants().cameraGrid_ColResolutionX(), "resX_field", 120, true),
					new ColumnConfig(Util.getConstants().cameraGrid_ColResolutionY(), "resY_field", 120, true),
					new ColumnConfig(Util.getConstants().cameraGrid_ColRotation(), "rotation_field", 120, true),
						
		};
		
		// The columns are copied so the reordering below can write into columns while still
		// reading the declared order from columnsBase.
		ColumnConfig columns[] = new ColumnConfig[columnsBase.length];
		for (int n = 0; n < columnsBase.length; n++)
			columns[n] = columnsBase[n];
		
		// see if the users configured a custom column order
		String cookieOrderName = (Portal.loggedInUser != null ? Portal.loggedInUser.getUser() : "<UNK>")  + "/CameraGridColumn";
		String cookieOrderValue = Cookies.getCookie(cookieOrderName);
		if (cookieOrderValue != null) {
			// The cookie holds data indexes separated by semicolons, and list position m receives
			// the base column whose data index matches, ignoring case. The inner loop starts at 1,
			// so "image_field" never matches. For example,
			// "image_field;name_field;rotation_field;resX_field;resY_field" leaves the image
			// column at 0 and gives name, rotation, resX, resY.
			String columnOrderLst[] = cookieOrderValue.split(";");
			Log.debug(Cookies.getCookie(cookieOrderName));
			
			for (int m = 0; m < columnOrderLst.length; m++) {
				for (int n = 1; n < columns.length; n++) {
					String id = columnsBase[n].getDataIndex();
					if (id != null && id.equalsIgnoreCase(columnOrderLst[m]))
						columns[m] = columnsBase[n];
				}
			}
		}
		
		ColumnModel colModel = new ColumnModel(columns);
		
		// see if the user configured hidden columns
		String cookieName = (Portal.loggedInUser != null ? Portal.loggedInUser.getUser() : "<UNK>")  + "/CameraGridHidden";
		String cookieValue = Cookies.getCookie(cookieName);
		if (cookieValue != null) {
			String hiddenLst[] = cookieValue.split(";");
			Log.debug(Cookies.getCookie(cookieName));
			
			if (hiddenLst != null) {
				for (int n = 0; n < hiddenLst.length; n++) {
					for (int m = 0; m < colModel.getColumnCount(); m++) {
						
						BaseColumnConfig col = colModel.getColumnConfigs()[m];
						// Checkbox columns are skipped before the cast to ColumnConfig, and they
						// have no data index to match.
						if (col.getClass() != CheckboxColumnConfig.class) {
							String id = ((ColumnConfig)col).getDataIndex();
							if (id != null && id.equalsIgnoreCase(hiddenLst[n]))
								((ColumnConfig)colModel.getColumnConfigs()[m]).setHidden(true);
						}
					}
				}
			}
		}
		
		// Every column from position 1 on becomes sortable. The column at position 0 keeps its own
		// setting, which is false for the image column.
		for(int i=1;i<colModel.getColumnConfigs().length;i++)
			((ColumnConfig)colModel.getColumnConfigs()[i]).setSortable(true);
		
		return colModel;
	}
	
	/**
	 * Opens a new stream window for the clicked row unless the row's image is the video error
	 * image. It passes the grid id as the element the window shows from, plus the camera id and
	 * resolution strings. It always returns false.
	 */
	private class ImageCellActionListener implements GridCellActionListener {
		@Override
		public boolean execute(GridPanel grid, Record record,
				String action, Object value, 
				String dataIndex, int rowIndex,
				int colIndex) {
			
			CameraStreamImageWindow cameraWindow = new CameraStreamImageWindow();
				
			if (!record.getAsString("image_field").equalsIgnoreCase("images/video_err.png")) {
				cameraWindow.open(record.getAsString("name_field"), grid.getId(), record.getAsString("id"), record.getAsString("resX_field"), record.getAsString("resY_field"));
			}
		
			return false;
		}
		
	}

	@Override
	public void selectFirst() {
		// Selects the first row through the shared row selection model.
		this.getSelectionModel().selectFirstRow();
	}

	@Override
	public void clearSelections() {
		this.getSelectionModel().clearSelections();
	}
	
	/**
	 * Assigns nameFilter to the setValue property of the given JavaScript object.
	 */
	private static native void setSearchField(JavaScriptObject jsObject, String nameFilter) /*-{
		jsObject.setValue = nameFilter;
	}-*/;

	@Override
	public void setSearchField(String nameFilter) {
	}
	
}
