/*
 * Shows a paged camera list as either a list or a tile view, both bound to one Store that
 * GWTProxyImpl fills through LocatingServiceHelper.getCameraDisplayList. Each loaded list stores a
 * thumb value per camera in the static cameraThumbs map and sends one thumb image request per
 * camera id, tracking requests in flight in pendingVideoThumbRequests. Camera events from the
 * dispatcher update that map and patch the matching store records, staggered by timers for thumbs.
 * The static nameFilter is set by the toolbar search and clear buttons, read by GWTProxyImpl.load
 * and activate, and reset to null once activate has reloaded with it.
 */
package com.ralvinix.om.locating.client.controls;

import com.ralvinix.om.locating.client.LocatingEventDispatcher;
import com.ralvinix.om.locating.client.LocatingServiceHelper;
import com.ralvinix.om.locating.client.Portal;
import com.ralvinix.om.locating.client.RpcCallbackAdapter;
import com.ralvinix.om.locating.client.Util;
import com.ralvinix.om.locating.client.beans.CameraInfo;
import com.ralvinix.om.locating.client.beans.StringItemList;
import com.ralvinix.om.locating.client.event.CameraEvent;
import com.allen_sauer.gwt.log.client.Log;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.user.client.Timer;
import com.gwtext.client.core.EventObject;
import com.gwtext.client.core.UrlParam;
import com.gwtext.client.data.ArrayReader;
import com.gwtext.client.data.FieldDef;
import com.gwtext.client.data.Record;
import com.gwtext.client.data.RecordDef;
import com.gwtext.client.data.Store;
import com.gwtext.client.data.StringFieldDef;
import com.gwtext.client.widgets.Button;
import com.gwtext.client.widgets.PagingToolbar;
import com.gwtext.client.widgets.Panel;
import com.gwtext.client.widgets.ToolTip;
import com.gwtext.client.widgets.Toolbar;
import com.gwtext.client.widgets.ToolbarButton;
import com.gwtext.client.widgets.event.ButtonListenerAdapter;
import com.gwtext.client.widgets.form.Field;
import com.gwtext.client.widgets.form.NumberField;
import com.gwtext.client.widgets.form.TextField;
import com.gwtext.client.widgets.form.event.FieldListenerAdapter;
import com.gwtext.client.widgets.layout.FitLayout;
import com.gwtextux.client.data.GWTProxy;

import java.util.ArrayList;
import java.util.HashMap;

public class CameraGrid extends LocatingGrid implements LocatingEventDispatcher.CameraEventListener {

    /**
     * Static, so every CameraGrid draws from the same counter; getThumbCounter cycles it through
     * 0..32000.
     */
    private static int thumbCounter = 0;
    /**
     * Null means no filter is pending; load() replaces the request parameters only while this is
     * non-empty, and activate sets it back to null after using it.
     */
    private static String nameFilter = null;

    /**
     * Maps camera id to the value written into image_field: first column 1 of the listed row,
     * later the event image URL with a counter suffix.
     */
    public static final HashMap<String, String> cameraThumbs = new HashMap<String, String>();

    /**
     * Camera ids whose thumb request is in flight; cleared whenever a list callback is
     * constructed, so each new list requests every thumb again.
     */
    public static final ArrayList<String> pendingVideoThumbRequests = new ArrayList<String>();

    //initialize (create) the store of grid rows
    FieldDef[] fieldDefs = new FieldDef[]{
            new StringFieldDef("id"),
            new StringFieldDef("image_field"),
            new StringFieldDef("name_field"),
            new StringFieldDef("resX_field"),
            new StringFieldDef("resY_field"),
            new StringFieldDef("rotation_field")
    };

    /**
     * Rows from the server are string arrays read in this field order, so index 0 is the id and
     * index 5 the rotation.
     */
    RecordDef recordDef = new RecordDef(fieldDefs);
    private final GWTProxyImpl storeProxy = new GWTProxyImpl();
    final Store store = new Store(storeProxy, new ArrayReader(recordDef), true);

    /**
     * Keeps the paging arguments of the last load so reload can repeat the same page with new
     * filter parameters.
     */
    public class GWTProxyImpl extends GWTProxy {

        /**
         * Until load has run once, reload sends start 0, limit 0, null sort and a null callback
         * target.
         */
        private int start = 0;
        private int limit = 0;
        private String sort = null;
        private String dir = null;
        private JavaScriptObject jso = null;
        private String[][] baseParams = null;

        private class GetCameraDisplayListCallback extends RpcCallbackAdapter<StringItemList> {

            private JavaScriptObject o = null;
            private final String nameFilter;

            /**
             * The captured filter is the one in force when the request was made, not whatever the
             * static field holds when the answer arrives.
             */
            GetCameraDisplayListCallback(JavaScriptObject o, final String nameFilter) {
                this.o = o;
                this.nameFilter = nameFilter;
                Log.debug("Clearing pending video thumb requests.");
                pendingVideoThumbRequests.clear();
            }

            @Override
            public void OnSuccess(StringItemList result) {
                Log.info("GetCameraDisplayListCallback.OnSuccess()");
                StringItemList response = result;

                /*
                 * User lacks video permission. Cannot display any camera name here!
                 */
                boolean bMissingVideoPerm = response.totalRecords == 1 && response.itemList[0][5].isEmpty();
                if (bMissingVideoPerm) {
                    Log.info("Dummy list: missing video permission");
                    // Replaces column 2 (the name) of the placeholder row with a localized message
                    // instead of showing a camera name.
                    response.itemList[0][2] = Util.getConstants().cameraGrid_NoVideoPerm();
                }

                // Update cameraThumbs map with new entries
                for (String[] cameraInfo: response.itemList) {
                    Log.debug("Adding to cameraThumbs: camid=" + cameraInfo[0] + ", camName=" + cameraInfo[1]);
                    // Column 0 is the id and column 1 the image field, so the map starts out with
                    // the thumb value the list itself delivered.
                    cameraThumbs.put(cameraInfo[0], cameraInfo[1]);
                }

                // Rows go to the store before thumb requests are sent, so updateRow later finds
                // the records when thumb events come back.
                loadResponse(o, true, response.totalRecords, response.itemList);

                /*
                 * Request the video thumbs of all listed cameras
                 * (here: if we do not have a result of just one camera
                 * whose video permission is missing, then we have full access
                 * to the cameras)
                 */
                if (!bMissingVideoPerm) {
                    for (String[] camera : response.itemList) {
                        // Because the constructor cleared the set, only an id repeated within this
                        // same list is skipped here.
                        if (!pendingVideoThumbRequests.contains(camera[0])) {
                            pendingVideoThumbRequests.add(camera[0]);
                            Log.debug("Requesting thumb image URL for camera " + camera[0]);
                            // The callback does nothing; the resulting thumb arrives later as a
                            // CameraEvent handled in newCameraEvent, which removes the id from the
                            // pending set.
                            LocatingServiceHelper.requestCameraImageUrl(camera[0], CameraInfo.ImageType.thumb, new RpcCallbackAdapter<>());
                        } else {
                            Log.debug("Request for thumb image of camera " + camera[0] + " already pending.");
                        }
                    }
                    // Selecting the first row happens only for filtered lists, and only when the
                    // permission placeholder was not returned.
                    if (nameFilter != null && !nameFilter.isEmpty()) {
                        view.selectFirst();
                    }
                }
            }

            @Override
            public void OnFailure(Throwable caught) {
                // A failed request still completes the store load, reporting no success and zero
                // records.
                loadResponse(o, false, 0, (JavaScriptObject) null);
            }
        }

        /**
         * Called by the store for the initial load and paging; copies each UrlParam into a
         * name/value pair of strings.
         */
        public void load(int start, int limit, String sort, String dir, JavaScriptObject o, UrlParam[] baseParams) {
            this.start = start;
            this.limit = limit;
            this.sort = sort;
            this.dir = dir;
            this.jso = o;

            this.baseParams = new String[baseParams.length][];
            for (int i = 0; i < baseParams.length; i++) {
                this.baseParams[i] = new String[]{baseParams[i].getName(), baseParams[i].getValue()};
            }
            // A non-empty static filter discards the store's parameters entirely; e.g. nameFilter
            // "Gate" sends [["fields","name_field"],["query","Gate"]].
            if (nameFilter != null && !nameFilter.isEmpty()) {
                this.baseParams = new String[2][];
                this.baseParams[0] = new String[]{"fields", "name_field"};
                this.baseParams[1] = new String[]{"query", nameFilter};
            }
            final GetCameraDisplayListCallback listener = new GetCameraDisplayListCallback(o, nameFilter);
            LocatingServiceHelper.getCameraDisplayList(start, limit, sort, dir, this.baseParams, listener);

        }

        /**
         * Uses the argument rather than the static filter; null or empty sends the single pair
         * ["query",""], otherwise the same two pairs load() builds.
         */
        public void reload(String nameFilter) {
            if (nameFilter != null && !nameFilter.isEmpty()) {
                baseParams = new String[2][];
                baseParams[0] = new String[]{"fields", "name_field"};
                baseParams[1] = new String[]{"query", nameFilter};
            } else {
                baseParams = new String[1][];
                baseParams[0] = new String[]{"query", ""};
            }
            final GetCameraDisplayListCallback listener = new GetCameraDisplayListCallback(jso, nameFilter);
            LocatingServiceHelper.getCameraDisplayList(start, limit, sort, dir, baseParams, listener);
        }
    }

    private Panel viewPanel = null;
    private CameraView view = null;
    private CameraGridView viewGrid = null;
    private CameraTileView viewTile = null;

    private ToolbarButton btnList = null;
    private ToolbarButton btnTile = null;
    private ToolbarButton btnRefresh = null;

    private final Toolbar topToolbar;
    private final PagingToolbar pagingToolbar;

    /**
     * Switches the panel to the view it was created with; that panel must be a CameraView or the
     * cast throws and is only logged.
     */
    private class ViewButtonListener extends ButtonListenerAdapter {

        private Panel cameraView = null;

        public ViewButtonListener(Panel view) {
            super();
            this.cameraView = view;
        }

        public void onClick(Button button, EventObject e) {
            // Keeps the button pressed when it was already the active one in its toggle group.
            if (!button.isPressed()) {
                button.setPressed(true);
            }
            try {
                // Swapping only when the view differs avoids removing and re-adding the panel
                // already shown; doLayout makes the fit layout size the newly added view.
                if (view != cameraView) {
                    viewPanel.removeAll();
                    view = (CameraView) cameraView;
                    viewPanel.add(cameraView);
                    cameraView.show();
                    viewPanel.doLayout();
                }
            } catch (Exception ex) {
                Log.error(ex.getMessage());
            }
        }
    }

    /**
     * Applies one thumb event to one record, grouping the field changes between beginEdit and
     * endEdit.
     */
    private class RecSetterTimer extends Timer {
        private Record rec = null;
        private CameraEvent ce = null;

        public RecSetterTimer(Record rec, CameraEvent cE) {
            this.rec = rec;
            this.ce = cE;
        }

        public void run() {
            Log.debug("Update camera with id " + ce.cameraId + "...");
            try {
                Log.debug("Beginning update...");
                rec.beginEdit();
                Log.debug("updating image_field with value " + ce.imageUrl + "...");
                // Writes the map value, which carries the counter suffix added in newCameraEvent,
                // not the plain ce.imageUrl that is logged.
                rec.set("image_field", cameraThumbs.get(ce.cameraId));
                Log.debug("updating resX_field with value " + ce.resolutionX + "...");
                rec.set("resX_field", ce.resolutionX);
                Log.debug("updating resY_field with value " + ce.resolutionY + "...");
                rec.set("resY_field", ce.resolutionY);
                Log.debug("updating rotation_field with value " + ce.rotation + "...");
                rec.set("rotation_field", ce.rotation);
                rec.endEdit();
                Log.debug("... update complete.");
            } catch (Exception e) {
                Log.error("Error while updating information for camera with ID " + ce.cameraId + ": " + e.getMessage());
            }
        }
    }

    /**
     * Only thumb and unavailable events change rows; any other image type, including null, leaves
     * the store untouched.
     */
    private void updateRow(CameraEvent ce) {
        try {
            if (ce != null && ce.imageType == CameraInfo.ImageType.thumb) {
                Record[] records = store.query("id", ce.cameraId);
                // stagger the record updates in 100 ms steps
                int i = 1;
                for (Record rec : records) {
                    RecSetterTimer recSetterTimer = new RecSetterTimer(rec, ce);
                    // Records are delayed by 100 ms steps: with three matching records the timers
                    // fire at 100, 200 and 300 ms.
                    recSetterTimer.schedule(i * 100);
                    i++;
                }
            } else if (ce != null && ce.imageType == CameraInfo.ImageType.unavailable) {
                Record[] records = store.query("id", ce.cameraId);
                for (Record rec : records) {
                    rec.beginEdit();
                    rec.set("image_field", ce.imageUrl);
                    // An unavailable image is written at once with rotation reset to 0.
                    rec.set("rotation_field", 0);
                    rec.endEdit();
                }
            }
        } catch (Exception e) {
            Log.debug("... failed " + e.getMessage());
        }
    }

    public void doCameraGridLayout() {
        viewPanel.doLayout();
    }

    /**
     * The grid view is shown first, matching btnList starting pressed; both view buttons share the
     * toggle group so only one stays pressed.
     */
    public CameraGrid() {
        viewPanel = new Panel();
        viewPanel.setLayout(new FitLayout());
        viewPanel.setBorder(false);
        viewTile = new CameraTileView(store);
        viewGrid = new CameraGridView(store);
        view = viewGrid;

        //		Initializing top tool bar and its buttons
        topToolbar = new Toolbar();

        btnList = new ToolbarButton();
        btnList.setToggleGroup("camera-view");
        btnList.setIconCls("view-list");
        btnList.setPressed(true);
        btnList.addListener(new ViewButtonListener(viewGrid));
        topToolbar.addButton(btnList);

        btnTile = new ToolbarButton();
        btnTile.setToggleGroup("camera-view");
        btnTile.setIconCls("view-tile");
        btnTile.addListener(new ViewButtonListener(viewTile));
        topToolbar.addButton(btnTile);

        topToolbar.addSeparator();

        btnRefresh = new ToolbarButton(Util.getConstants().global_buttonRefresh());
        btnRefresh.setMinWidth(65);
        btnRefresh.addListener(new ButtonListenerAdapter(){
            public void onClick(Button button,EventObject e){
                Log.debug("Button refresh thumbnails pressed");
                // Refresh always reloads without a filter, whatever the search field holds, and
                // leaves the static filter unchanged.
                storeProxy.reload("");
            }
        });
        topToolbar.addButton(btnRefresh);
        topToolbar.addFill();
        final TextField searchField = new TextField();
        searchField.setId("camera-search");
        searchField.setMaxLength(60);
        searchField.setGrow(false);
        searchField.setSelectOnFocus(true);
        ToolbarButton btnClear = new ToolbarButton();
        btnClear.setId("camera-clear");
        btnClear.setIconCls("clear-button");
        // empties the filter and reads the list again
        btnClear.addListener(new ButtonListenerAdapter(){
            public void onClick(Button button,EventObject e){
                searchField.setValue("");
                // Clearing sets the static filter to empty, so later paging loads keep the store's
                // own parameters.
                nameFilter = "";
                storeProxy.reload(nameFilter);
            }
        });
        ToolbarButton btnSearch = new ToolbarButton();
        btnSearch.setId("camera-filter");
        btnSearch.setIconCls("filter-button");
        // sets the filter from the field and reads the list again
        btnSearch.addListener(new ButtonListenerAdapter(){
            public void onClick(Button button,EventObject e){
                // The filter stays in the static field, so paging through load() keeps applying it
                // until cleared or activate runs.
                nameFilter = searchField.getValueAsString();
                storeProxy.reload(nameFilter);
            }
        });
        topToolbar.addField(searchField);
        topToolbar.addButton(btnClear);
        topToolbar.addButton(btnSearch);
        viewPanel.setTopToolbar(topToolbar);

//		Initializing bottom paging tool bar and its buttons
        pagingToolbar = new PagingToolbar(store);
        // Initial page size of 25 rows, also used as the limit of the first load below.
        pagingToolbar.setPageSize(25);
        pagingToolbar.setDisplayInfo(true);
        final NumberField pageSizeField = new NumberField();
        pageSizeField.setWidth(40);
        pageSizeField.setSelectOnFocus(true);
        pageSizeField.setAllowDecimals(false);
        pageSizeField.addListener(new FieldListenerAdapter() {
            @Override
            public void onSpecialKey(Field field, EventObject e) {
                if (e.getKey() == EventObject.ENTER) {
                    String strPageSize = field.getValueAsString();
                    if (strPageSize == null || strPageSize.trim().isEmpty()) {
                        return;
                    }
                    // The typed value is truncated and kept at least 1: "7.9" gives 7 and "0"
                    // gives 1.
                    Double fPageSize = Double.parseDouble(strPageSize);
                    int iPageSize = fPageSize.intValue();
                    if (iPageSize < 1) {
                        iPageSize = 1;
                    }
                    pagingToolbar.setPageSize(iPageSize);
                }
            }
        });
        ToolTip toolTip = new ToolTip(Util.getConstants().GridPageSizeTooltip());
        toolTip.applyTo(pageSizeField);

        pagingToolbar.addField(pageSizeField);
        pagingToolbar.setEmptyMsg(Util.getConstants().cameraGrid_emptyMessage());
        viewPanel.setBottomToolbar(pagingToolbar);

        // trigger the data store load.
        store.setRemoteSort(false);
        // Starts the first request: the store calls GWTProxyImpl.load with start 0 and limit 25.
        store.load(0, pagingToolbar.getPageSize());

        initWidget(viewPanel);
        viewPanel.add(viewGrid);
        viewPanel.doLayout();
        setEventListener();
    }

    @Override
    public void newCameraEvent(CameraEvent ce) {
        // Id "-1" clears the filter and reloads the whole list through activate instead of
        // updating a row.
        if (ce.cameraId.equals("-1")) {
            nameFilter = "";
            activate();
        } else {
            if (ce.imageType == CameraInfo.ImageType.thumb) {
                /*
                 * If the thumb request happened to come in while a new list is fetched, it would not appear, as it
                 * would for instance match the *old* nameFilter! That's why a newly loaded list
                 * requests all video thumbs again.
                 */
                if (pendingVideoThumbRequests.contains(ce.cameraId)) {
                    Log.debug("Request for thumb image of camera " + ce.cameraId + " completed.");
                    // A thumb answer ends the matching pending request, so the next list would
                    // request it afresh.
                    pendingVideoThumbRequests.remove(ce.cameraId);
                }
                // The counter suffix makes the stored URL string change on every thumb event after
                // the first.
                cameraThumbs.put(ce.cameraId, ce.imageUrl + getThumbCounter());
            } else if (ce.imageType == CameraInfo.ImageType.unavailable || ce.imageType == null) {
                cameraThumbs.put(ce.cameraId, ce.imageUrl);
                // Only unavailable or null image types update the tile view's camera map; for
                // null, updateRow then changes no record.
                viewTile.updateCameraMap(ce);
            }
            updateRow(ce);
        }
    }

    public void setEventListener() {
        Portal.eventDispatcher.addCameraEventListener(this);
    }

    public void removeEventListener() {
        Portal.eventDispatcher.removeCameraEventListener(this);
    }

    public void activate() {
        // Clears the detail view through the inherited detailListener before the list is reloaded.
        detailListener.updateDetailView(null);
        try {
            if (nameFilter != null) {
                view.setSearchField(nameFilter);
                storeProxy.reload(nameFilter);
            } else {
                view.setSearchField("");
                storeProxy.reload("");
            }
        } catch (Exception e) {
            Log.error(e.getMessage());
        }
        // After this reload the filter no longer overrides load(), so paging uses the store's
        // parameters until a button sets it again.
        nameFilter = null;
        // Registers this grid with the dispatcher again on each activation; removeEventListener is
        // the counterpart.
        setEventListener();
        view.clearSelections();
    }

    /*
     * Returns a counter parameter that is appended to the thumb URL, empty for the first call.
     */
    private String getThumbCounter() {
        // Trace: call 1 returns "", calls 2 to 32000 return "&counter=2" up to "&counter=32000",
        // call 32001 resets to 0 and returns "&counter=0", and the next call returns "" again.
        thumbCounter++;
        if (thumbCounter < 2) {
            return "";
        } else {
            if (thumbCounter > 32000) {
                thumbCounter = 0;
            }
            return "&counter=" + thumbCounter;
        }
    }
}
