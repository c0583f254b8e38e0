/*
 * Shows the positioning images of the attached image panel in a two-column table beside a task
 * panel, and turns the task buttons into actions on that panel: show, scale view, default zoom,
 * add, remove, project import and export, and generation of locating images. Button states are
 * recomputed by updateTaskbar on every selection change, from the selection count, the
 * imageProcessingInProgress flag and whether a project file has been read. Export and generation
 * run in SwingWorker subclasses with a progress dialog. Their done methods clear the shared flag
 * and refresh the taskbar. The image panel owns the image database and files; this class only
 * collects selections and hands over record ids or directories.
 */
package com.ralvinix.oamp.rfp;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.gui.GuiNavigationPanel;
import com.ralvinix.oamp.gui.GuiProgressDlg;
import com.ralvinix.oamp.gui.GuiStatusBar;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogActionEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogMessageTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogOptionTypeEnum;
import com.ralvinix.oamp.rfp.RfpPlacementViewPanel.PositioningImage;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.RfpDataRecord;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixFileChooser;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableColumn;

////////////////////////////////////////////////////////////////////////////////
/**
 * GUI component providing panel for configurator table & taskbar
 */
public class RfpPlacementImgMgmtPanel extends RalvinixPanel implements ConfiguratorTableEventInterface, 
																	 ConfiguratorTable.MultiSelectionNotificationInterface,
																	 GuiComponentActivationInterface{

	private static final long serialVersionUID = 1L;
	
	////////////////////////////////////////////////////////////////////////////////
	// Variables
	////////////////////////////////////////////////////////////////////////////////
	private RalvinixScrollPane tablePane = null;
	private RfpPlacementImgMgmtTaskPanel taskPanel = null;
	/**
	 * Owner of the image database, the project file and the source and output directories. Every
	 * action delegates the real work to it, and it is the component the navigation bar switches
	 * to.
	 */
	private RfpPlacementViewPanel imagePanel = null;
	/**
	 * Created once by getImgTable during initialize. Every selection-driven action reads its
	 * selected rows, so it exists before any task button can be used.
	 */
	private ConfiguratorTable table = null;
	/**
	 * Stays null until setNaviBar is called; until then the show actions set the active image but
	 * do not switch views.
	 */
	private GuiNavigationPanel naviBar = null;
	private GuiStatusBar guiStatusBar = null;
	
	/**
	 * Set while an export or generation job runs and cleared in the workers' done methods. While
	 * it is true, updateTaskbar keeps Generate disabled. The export and generate actions also read
	 * it after the progress dialog's setVisible returns, to decide whether to raise the worker's
	 * stop flag.
	 */
	private boolean imageProcessingInProgress = false;

	// column indices of the image table: id, name
	public static int[] rfpTablePlacementIdxArrayDefault = {
		0,
		1
	};
	
    /**
     * The image panel must be stored before initialize runs, because building the table reads its
     * image database. The status bar is fetched first so the generator can report busy and OK
     * states.
     */
    public RfpPlacementImgMgmtPanel(RfpPlacementViewPanel view) {
    	super();
    	
    	// Status bar
    	guiStatusBar = GuiMain.getGuiStatusBarObject();
       	
		// Image panel
		imagePanel = view;

    	initialize();
    }
    
	////////////////////////////////////////////////////////////////////////////////
    // Private
	////////////////////////////////////////////////////////////////////////////////
	/**
	* Initialize panel. Creates scroll pane with table and sets up the operation
	* taskbar.
	*/   		
    private void initialize(){
    	setLayout(new BorderLayout());
    	
	    // Table
	    add(getTablePane(), BorderLayout.CENTER);
	    
	    // Taskbar
	    add(getTaskPanel(), BorderLayout.EAST);
	    // getImgTable returns the table already built for the scroll pane, so the task panel works
	    // on the same instance rather than a second table.
	    taskPanel.initializeRfpMonitorMainPanelObject(this, getImgTable());
    }
    
	/**
	* Updates the operation taskbar, i.e. enables/disables the buttons
	* depending on the selection and/or state
	*/   		
    private void updateTaskbar(){
    	// Show and Scale need exactly one row because they open a single image; Zoom, Remove and
    	// Generate accept any nonzero selection. With 2 rows selected, Show and Scale are
    	// disabled, while Zoom, Remove and (unless a job runs) Generate are enabled.
    	final int noSelection = table.getSelectedRowCount();
    	
    	taskPanel.setTaskButtonShowImage(noSelection == 1);
    	taskPanel.setTaskButtonScaleView(noSelection == 1);
    	taskPanel.setTaskButtonSetDefaultZoom(noSelection >= 1);
    	taskPanel.setTaskButtonRemoveImage(noSelection >= 1);
    	if(!imageProcessingInProgress)
    		taskPanel.setTaskButtonGenerate(noSelection >= 1);
    	else
    		taskPanel.setTaskButtonGenerate(false);
    	taskPanel.setTaskButtonImportProject(true);
    	// Export is only offered once the image panel reports that a project file has been read.
    	taskPanel.setTaskButtonExportProject(imagePanel.getProjectFileRead());
    }
	
	////////////////////////////////////////////////////////////////////////////////    	

	public void processTableMouseClick(DataRecord rec){	
		updateTaskbar();
	}

	public void processTableMouseDoubleClick(DataRecord rec){
		// Table rows come from the image database, so each record is cast to PositioningImage. Its
		// id is used directly, without the single-selection check of the Show button.
		PositioningImage pi = (PositioningImage)rec;
		imagePanel.setActiveImage(pi.id);

		if(naviBar != null){
			naviBar.activateComponent(imagePanel);
		}
	}
	
	public void processTableSelectionChanged(DataRecord rec){	
		updateTaskbar();
	}	

	////////////////////////////////////////////////////////////////////////////////

	public void processMultiSelectionChanged(DataRecord selList[]){
		
		updateTaskbar();
	}
	
	/**
	 * Nothing is saved or released when the panel is hidden.
	 */
	public void componentDeactivated() {
	}

	////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Creates the image table
	 */
	private ConfiguratorTable getImgTable(){
		if(table == null){
			table = new ConfiguratorTable(imagePanel.getImageDb());
			table.registerEventListener(this);
			// Both column indices, 0 and 1, are shown, giving the id and name columns in that
			// order.
			table.setColumnArr(rfpTablePlacementIdxArrayDefault, rfpTablePlacementIdxArrayDefault.length);			
			// Equal min and max widths fix the first column at 50 pixels.
			TableColumn img_id = table.getColumnModel().getColumn(0);
			img_id.setMinWidth(50);
			img_id.setMaxWidth(50);
			table.registerMultiSelectListener(this);
			table.setActive(true);
		}
		return table;
	}
	
	/**
     * Creates the scrollable Table
     */
    private RalvinixScrollPane getTablePane() {
        if (tablePane == null) {
        	// Header texts are set before the table is constructed.
        	PositioningImage.setTableHeaderText(0, UtilLocale.getString("TXT_ID"));
        	PositioningImage.setTableHeaderText(1, UtilLocale.getString("TXT_NAME_20"));
            tablePane = new RalvinixScrollPane(getImgTable());
        }
        return tablePane;
    }
    
	/**
	* Creates the taskbar
	*/   		
    private RalvinixPanel getTaskPanel(){
    	// Only Add Image starts enabled; the selection-dependent buttons wait for updateTaskbar.
    	// Import and Export are first set there as well.
    	if(taskPanel == null){
    		taskPanel = new RfpPlacementImgMgmtTaskPanel();
    		taskPanel.setTaskButtonAddImage(true);
    		taskPanel.setTaskButtonRemoveImage(false);
    		taskPanel.setTaskButtonGenerate(false);
    		taskPanel.setTaskButtonShowImage(false);    		
    		taskPanel.setTaskButtonScaleView(false);
    		taskPanel.setTaskButtonSetDefaultZoom(false);
    	}
    	return taskPanel;
    }

    /**
     * Action handler for button action "show placement"
     */   		
    public void taskBarActionShowPlacement(){
    	if(imagePanel != null){
    		// The loop handles any selection, but only keys[0] is used; the count check makes that
    		// the single selected row. Each view row is converted to a model index, so a sorted
    		// table still maps to the right record.
    		if(table.getSelectedRowCount() == 1){
    			int rows[] = table.getSelectedRows();
				int keys[] = new int[rows.length];
    			for(int i = 0; i < rows.length; i++){
    				int imgIdx = table.convertRowIndexToModel(rows[i]);
    				PositioningImage pi = (PositioningImage)imagePanel.getImageDb().getRecordByIdx(imgIdx);
    				keys[i] = (Integer)pi.getField(RfpDataRecord.IDX_RFP_ID);
    			}
    			imagePanel.setActiveImage(keys[0]);

    			// activate RFP Positioning View panel in navigation bar 	
    			if(naviBar != null){
    				naviBar.activateComponent(imagePanel);
    			}
    		}
   		}    		
    }

    /**
     * Action handler for button action "show placement in scaling mode"
     */   		
    public void taskBarActionShowScaleView(){
    	if(imagePanel != null){
    		if(table.getSelectedRowCount() == 1){
    			int rows[] = table.getSelectedRows();
				int keys[] = new int[rows.length];
    			for(int i = 0; i < rows.length; i++){
    				int imgIdx = table.convertRowIndexToModel(rows[i]);
    				PositioningImage pi = (PositioningImage)imagePanel.getImageDb().getRecordByIdx(imgIdx);
    				// The id is read from field 0 of the record.
    				keys[i] = (Integer)pi.getField(0);
    			}
    			imagePanel.setActiveImage(keys[0]);
    			// Same as Show, except the image panel is also switched into scaling mode before
    			// the view is activated.
    			imagePanel.setImageScalingMode(true);

    			// activate RFP Positioning View panel in navigation bar 	
    			if(naviBar != null){
    				naviBar.activateComponent(imagePanel);
    			}    			
    		}
   		}
    }    
    
    /**
     * Action handler for button action "set zoom level"
     */
	public void taskBarActionSetDefaultZoom(double zoomScale){
		GuiUtilDialog diag;
    	if(table.getSelectedRowCount() >= 1){
   	     	diag = new GuiUtilDialog(GuiUtilDialogMessageTypeEnum.MessageWarning,
										 GuiUtilDialogOptionTypeEnum.OptionYesNo,
										 UtilLocale.getString("TXT_SET_DEFAULT_SIZE_FOR_SELECTED_IMAGES_?"),
										 true);
			// Only on Yes is the same zoomScale stored on every selected image, after which the
			// project file write follows.
			if(diag.getAction() == GuiUtilDialogActionEnum.ActionYes){
				// Set default zoom
    			int rows[] = table.getSelectedRows();
				for(int i = 0; i < rows.length; i++){
	    			int imgIdx = table.convertRowIndexToModel(rows[i]);
	    			PositioningImage pi = (PositioningImage)imagePanel.getImageDb().getRecordByIdx(imgIdx);
	    			pi.zoomScale = zoomScale;
				}
    			//  force writing project file
    	    	imagePanel.writeProjectFile(null, true);				
			}
		}
	}    

    /**
     * File Filter for locating_project.xml
     */   				

    class ProjectFileFilter extends FileFilter {
		
		@Override
		public boolean accept(File pathname) {
			// Directories pass so the user can navigate. Among files, only one named exactly
			// locating_project.xml matches, case-sensitively.
			if (pathname.isDirectory())
				return true;
			return pathname.getName().equals("locating_project.xml");
		}
		
		@Override
		public String getDescription() {
			return "locating_project.xml";
		}
	}

    /**
     * Import project
     */   		

    public void taskBarActionImportProject(){

    	RalvinixFileChooser chooser = new RalvinixFileChooser(JFileChooser.FILES_ONLY, UtilLocale.getString("TXT_SELECT_FILE"));
		// The filter is added as a choice; JFileChooser keeps its accept-all filter available
		// beside it.
		chooser.addChoosableFileFilter(new ProjectFileFilter());

		int retVal = chooser.showOpenDialog(this);

		if (retVal == JFileChooser.APPROVE_OPTION) {
			File path = chooser.getCurrentDirectory();
			File file = chooser.getSelectedFile();
			// The current project is cleared before the chosen file is read. Both the chooser's
			// directory and the file's absolute path are handed over.
			imagePanel.clearProject();
			imagePanel.readProjectFile(path.getAbsolutePath(), file.getAbsolutePath());
		}
    }

    /**
     * Copies the source file to the target file.
     * @param sourceFileName file to copy
     * @param targetFileName destination of the copy
     * @return true if the file was copied completely
     */
    private boolean copyFile(String sourceFileName, String targetFileName) {
    	int b;
    	// Copies in 1 KB chunks. read returns -1 at end of file, and the last chunk may be
    	// shorter, which is why only b bytes are written. A 2500-byte file is written as 1024,
    	// 1024 and 452 bytes.
    	byte [] buffer = new byte[1024];    	
    	FileInputStream  inputStream = null;
    	FileOutputStream outputStream  = null;  
    	boolean result = false;

    	try {	
    		inputStream = new FileInputStream(sourceFileName);
    	} catch (FileNotFoundException e) {
    		// A source that cannot be opened is logged and ends the copy before any target file is
    		// created.
    		UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, "Copying "+sourceFileName+" to "+targetFileName+" failed");
    		return false;
    	}
    	if(inputStream != null){
    		try {	
    			outputStream = new FileOutputStream(targetFileName);
    		} catch (FileNotFoundException e) {
    			UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, "Copying "+sourceFileName+" to "+targetFileName+" failed");
    	    	try {
    	    		// The already opened input is closed before returning, so the handle is not
    	    		// left open when the target cannot be created.
    	    		if(inputStream != null) inputStream.close();
    	    	} catch (IOException e1) {}
    			return false;
    		}
    		if(outputStream != null){
    			try {
					while((b=inputStream.read(buffer)) != -1) {
						outputStream.write(buffer,0,b);
					}
					// Set only after the whole stream has been written; a read or write error
					// leaves result false.
					result = true;
				} catch (IOException e) {
		    		UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, "Copying "+sourceFileName+" to "+targetFileName+" failed");
				}
    		}
    	}
    	// Both streams are closed on every path that reaches here. Close failures are ignored and
    	// do not change result.
    	try {
    		if(inputStream != null) inputStream.close();
    		if(outputStream != null) outputStream.close();
    	} catch (IOException e) {}
    	return result;
    }

    /**
     * Export project background task handling.
     */   		
    class ProjectExporter extends SwingWorker<Long, Object> {
    	
 		/**
 		 * Target directory the image files are copied into.
 		 */
 		public String path;   			
 		public GuiProgressDlg progress = null;
 		/**
 		 * Polled after each image; once set, the loop ends early without an error message.
 		 */
 		public boolean stop = false;
 		/**
 		 * Holds the message of the first failed copy. When it is non-null, done reports an error
 		 * instead of success.
 		 */
 		public String error = null;
 		
 		ProjectExporter(String new_path, GuiProgressDlg progressDlg){
 			super();
 			path = new_path;
 			progress = progressDlg;
 			// Forwards the worker's progress property, 0 to 100, into the progress dialog.
 			this.addPropertyChangeListener(new PropertyChangeListener(){
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					if("progress".equals(evt.getPropertyName())){
						progress.setValue((Integer)evt.getNewValue());
					}					
				}
 	    	});   			
 		}

 		@Override
 		public Long doInBackground() {
			String src;
			String dst;
			
			// Input files 
			int count = imagePanel.getImageDb().noOfImages;
    		for(int imgIdx = 0; imgIdx < count; imgIdx++){
    			PositioningImage pi = (PositioningImage)imagePanel.getImageDb().getRecordByIdx(imgIdx);
    			if(pi != null){
    				src = pi.fileName;
    				// The source path is split on the platform separator, quoted because a
    				// backslash separator would be read as a regex escape. The last piece is the
    				// bare file name, so /img/a.png is copied to path/a.png.
    				String s[] = src.split(Pattern.quote(File.separator));
    				dst = path+File.separator+s[s.length-1];
    				// A file that is already in the target directory is not copied onto itself.
    				if(!(src.equals(dst))){
    					if(!copyFile(src, dst)){
    						error = String.format(UtilLocale.getString("TXT_FILE_*_NOT_FOUND"), pi.fileName);
    						// The first failure ends the export; images after it are not copied.
    						break;
    					}
    				}
    			}
				if(progress != null)
					setProgress((imgIdx+1)*100/count);
				if(stop)
					return 0L;	        				            
    		}
			return 0L;
 		}

 		@Override
 		protected void done() {
 			try {
 				// After execute this runs on the event dispatch thread. The single-image export
 				// calls it directly on the caller's thread instead. Exceptions raised here are
 				// swallowed.
 				if(error != null)
 					GuiInfoConsole.showError(error);
 				else
 					GuiInfoConsole.showInfo(UtilLocale.getString("TXT_PROJECT_EXPORT_SUCCESSFUL"));
 				if(progress != null)
 					progress.setVisible(false);
 				imageProcessingInProgress = false;
 				updateTaskbar();
 			} catch (Exception e) {
 			}
 		}
    }
    /**
     * Export project. Writes the project file to the selected directory,
     * then copies the input files of the project there. With more than
     * one image the copying runs as background task to show progress.
     */   		

    public void taskBarActionExportProject(){    
    	// Only a directory can be chosen. It becomes the target both for the project file and for
    	// the copied images.
    	RalvinixFileChooser chooser = new RalvinixFileChooser(JFileChooser.DIRECTORIES_ONLY, UtilLocale.getString("TXT_SELECT_FILE"));

		int retVal = chooser.showOpenDialog(this);

    	 GuiProgressDlg progressDlg = null;

		if (retVal == JFileChooser.APPROVE_OPTION) {
			File path = chooser.getSelectedFile();
        	progressDlg = new GuiProgressDlg(UtilLocale.getString("TXT_EXPORTING_PROJECT_IN_PROGRESS"), false, true);
         	// Set before any copying, so the updateTaskbar call that follows disables Generate for
         	// the duration of the export.
         	imageProcessingInProgress = true;
        	updateTaskbar();
			ProjectExporter exporter = new ProjectExporter(path.getAbsolutePath(), progressDlg);
			// The project file is written into the target directory synchronously, before any
			// image is copied.
			imagePanel.writeProjectFile(path.getAbsolutePath(), false);
    		// Only with more than one image does the copy run in the background with a visible
    		// dialog. With zero or one image the dialog is never shown, though done still hides
    		// it.
    		if(imagePanel.getImageDb().noOfImages > 1){
    			// execute thread if more than one image
    			exporter.execute();
    			progressDlg.setVisible(true);
    			// stop process if canceled using progress dialog etc.
    			if(imageProcessingInProgress){
    				// Reached once setVisible returns. If done has not yet cleared the flag, the
    				// worker stops at its next per-image check.
    				exporter.stop = true;
    			}    			
    		}else{
    			// execute directly within current thread if only one image
    			exporter.doInBackground();
    			exporter.done();
    		}
		}
    }
    
    /**
     * File Filter for images to create the PositioningImages.
     */   		

    class ImageFileFilter extends FileFilter {
		
		@Override
		public boolean accept(File pathname) {
			if (pathname.isDirectory())
				return true;
			String name = pathname.getName().toLowerCase();
			// The name is lower-cased first, so A.PNG and b.JPeG both pass; directories pass for
			// navigation.
			return (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"));
		}
		
		@Override
		public String getDescription() {
			return "*.png;*.jpg;*.jpeg";
		}
	}

    /**
     * Action handler for button action "Add Image"
     */   		

    public void taskBarActionAddImage(){
		RalvinixFileChooser chooser = new RalvinixFileChooser(JFileChooser.FILES_ONLY, UtilLocale.getString("TXT_SELECT_FILE"));
		chooser.addChoosableFileFilter(new ImageFileFilter());
		// The chooser starts in the last used image directory, but only if it still exists.
		if(imagePanel.getImageSoureDir() != null){
			File f = new File(imagePanel.getImageSoureDir());
			if(f.exists())
				chooser.setCurrentDirectory(f);
		}
		chooser.setMultiSelectionEnabled(true);
		
		int retVal = chooser.showOpenDialog(this);
		
		if (retVal == JFileChooser.APPROVE_OPTION) {
			File path = chooser.getCurrentDirectory();
			// The chooser's directory is remembered for the next add, whether or not every file is
			// accepted.
			imagePanel.setImageSoureDir(path.getAbsolutePath());
			File file[] = chooser.getSelectedFiles();
			for(int i = 0; i < file.length; i++){
				String f_n = file[i].getAbsolutePath();
				// Each selected file is handled on its own: failures are reported one by one and
				// do not stop the rest. A false return from addImage is reported as the image
				// being too big.
				if(file[i].isFile()){
					boolean success = imagePanel.addImage(f_n, false);
					if(!success){
						GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_IMAGE_*_TOO_BIG"), file[i]));
					}
				}else{
					GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_FILE_*_NOT_FOUND"), file[i]));
				}
			}
			// The active image is shown once, after all files have been processed.
			imagePanel.showActImage();
		}
    }
    
    /**
     * Action handler for button action "Remove Image"
     */   		

    public void taskBarActionRemoveImage(){
    	GuiUtilDialog diag;
    	if(table.getSelectedRowCount() > 0){
   	     	diag = new GuiUtilDialog(GuiUtilDialogMessageTypeEnum.MessageWarning,
										 GuiUtilDialogOptionTypeEnum.OptionYesNo,
										 UtilLocale.getString("TXT_REMOVE_SELECTED_IMAGES_?"),
										 true);
			if(diag.getAction() == GuiUtilDialogActionEnum.ActionYes){
				// All keys are collected in a first pass before anything is removed, because
				// removing records can shift the model indices that the row conversion relies on.
				int rows[] = table.getSelectedRows();
				int len = rows.length;
				Integer key[] = new Integer[len];
				for(int i = 0; i < len; i++){
	    			int imgIdx = table.convertRowIndexToModel(rows[i]);
	    			key[i] = (Integer)((PositioningImage)imagePanel.getImageDb().getRecordByIdx(imgIdx)).getField(0);
				}
				for(int i = 0; i < len; i++){
					imagePanel.removeImage(key[i]);
				}
			}
		}
    }

    /**
     * Image file generator running as background task 
     */   		
    class ImageGenerator extends SwingWorker<Long, Object> {
    	
    	/**
    	 * Ids of the images to generate, taken from the table before the worker starts, so the
    	 * background loop never reads the selection.
    	 */
    	public Integer[] idArr;
 		public String path;   			
 		public GuiProgressDlg progress = null;
 		public boolean stop = false;
 		public String error = null;
 		
 		/**
 		 * The dialog passed in receives the progress values through the listener added below.
 		 */
 		ImageGenerator(Integer[] idx, String new_path, GuiProgressDlg progressDlg){
 			super();
 			idArr = idx;
 			path = new_path;
 			progress = progressDlg;

 			this.addPropertyChangeListener(new PropertyChangeListener(){
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					if("progress".equals(evt.getPropertyName())){
						progress.setValue((Integer)evt.getNewValue());
					}					
				}
 	    	});   			
 		}

 		@Override
 		public Long doInBackground() {
        	int nImg = idArr.length;
 			for(int c = 0; c < nImg; c++){
 				// Generate image files
 				if(!imagePanel.generateLocatingImages(idArr[c], path)){
 					PositioningImage pi = imagePanel.getImageDb().getRecordById(idArr[c]);
 					error = UtilLocale.getString("TXT_FILE_ACCESS_FAILED")+" ("+pi.fileName+")";
 					return 0L;
 				}
				// stop is checked before progress is updated. With 4 images, a stop after the
				// second one leaves the bar at 25.
				if(stop)
					return 0L;
				if(progress != null)
					setProgress((c+1)*100/nImg);
 			}
 			return 0L;
 		}

 		@Override
 		protected void done() {
 			try {
 				if(error != null)
 					GuiInfoConsole.showError(error);
 				else
 					GuiInfoConsole.showInfo(UtilLocale.getString("TXT_GENERATING_LOCATING_IMAGES_SUCCESSFUL"));
 				if(progress != null)
 					progress.setVisible(false);

 				// Returns the status bar to OK, undoing the busy state set when generation
 				// started.
 				guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
 				imageProcessingInProgress = false;
 				updateTaskbar();
 			} catch (Exception e) {
 			}
 		}
    }

    /**
     * Action handler for button action "Generate Files"
     */
    public void taskBarActionGenerateLocatingData(){
    	// force writing project file
    	imagePanel.writeProjectFile(null, true);
    	
    	// With no selection, the project file write above is the only effect of this action.
    	if(table.getSelectedRowCount() > 0){
    		RalvinixFileChooser chooser = new RalvinixFileChooser(JFileChooser.DIRECTORIES_ONLY, UtilLocale.getString("TXT_SELECT_FILE"));
    		// The chooser preselects the last output directory, but only if it still exists.
    		if(imagePanel.getImageOutputDir() != null){
    			File f = new File(imagePanel.getImageOutputDir());
    			if(f.exists())
    				chooser.setSelectedFile(f);
    		}
    		int retVal = chooser.showOpenDialog(this);
  
    		if (retVal == JFileChooser.APPROVE_OPTION) {
    			File path = chooser.getSelectedFile();
    			// The chosen directory is stored as the new output directory before generation
    			// starts.
    			imagePanel.setImageOutputDir(path.getAbsolutePath());
    			int rows[] = table.getSelectedRows();
    			int nImg = rows.length;

    			//  force writing project file
    	    	imagePanel.writeProjectFile(path.getAbsolutePath(), false);
    	    	
    			// create an array (which can be handled by the progress bar thread) of idx 
    			// of the selected images
    			Integer idx[] = new Integer[nImg];
    			// View rows are converted to model indices and then to the record ids in field 0,
    			// which are what generateLocatingImages takes.
    			for(int c = 0; c < nImg; c++){
	    			int imgIdx = table.convertRowIndexToModel(rows[c]);
	    			idx[c] = (Integer)((PositioningImage)imagePanel.getImageDb().getRecordByIdx(imgIdx)).getField(0);
    			}

    			GuiProgressDlg progressDlg = new GuiProgressDlg(UtilLocale.getString("TXT_GENERATING_LOCATING_IMAGES_IN_PROGRESS"), false, true);
    			// The status bar shows busy until the generator's done method resets it to OK.
    			guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_BUSY, UtilLocale.getString("TXT_GENERATING_LOCATING_IMAGES_IN_PROGRESS"));
    			imageProcessingInProgress = true;
    			updateTaskbar();
    			ImageGenerator generator = new ImageGenerator(idx, path.getAbsolutePath(), progressDlg);
    			generator.execute();
    			progressDlg.setVisible(true);
    			// stop process if canceled using progress dialog etc.
    			if(imageProcessingInProgress){
    				// As in export, this is reached after setVisible returns. If done has not yet
    				// cleared the flag, the worker stops after its current image.
    				generator.stop = true;
    			}
    		}	
    	}
    }

    /**
     * Set navigation bar which is linked to the RFP placement panel
     * @param  naviBar handle to the navigation bar
     */   		
	
	public void setNaviBar(GuiNavigationPanel naviBar){
		// Without this call, naviBar stays null and the show actions never switch to the image
		// panel.
		this.naviBar = naviBar;
	}

	////////////////////////////////////////////////////////////////////////////////

	@Override
	/**
	 * If the image panel was activated by the navigation bar, the project
	 * file is read (if not read already) and the taskbar is updated.
	 */	
	public void componentActivated(Component comp) {
		imagePanel.triggerProjectFileRead();
		// The taskbar is refreshed after the read trigger, so Export reflects whether a project
		// file is now available.
		updateTaskbar();
	}

	////////////////////////////////////////////////////////////////////////////////
}
////////////////////////////////////////////////////////////////////////////////
// END OF FILE RfpPlacementImgMgmtPanel.java
////////////////////////////////////////////////////////////////////////////////
