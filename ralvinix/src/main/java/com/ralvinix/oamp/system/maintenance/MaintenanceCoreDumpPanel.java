package com.ralvinix.oamp.system.maintenance;

import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.system.SystemUtilUrlBorderPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;

import javax.swing.Box;

/**
 * This Panel has all GUI elements and functionality. to set the core dump properties
 */
public class MaintenanceCoreDumpPanel extends MaintenanceBasePanel{
	private static final long serialVersionUID = 1L;
	
	private SystemUtilUrlBorderPanel panelCoreDump = null;
	
	/**
	 * Constructor for core dump panel element 
	 * @param tabbedPanelMaintenance	The parent tabbed pane
	 * @param isEditable				Flag for editing mode
	 */
	public MaintenanceCoreDumpPanel(GuiUtilTabbedPane tabbedPanelMaintenance,boolean isEditable){
		// The super constructor registers CoreDumpURL and, through its own initialize, creates
		// panelButtonBar before the initialize below runs.
		super(tabbedPanelMaintenance, isEditable, CommonDataHandler.CommonDataItemEnum.CoreDumpURL);
		
		initialize();
	}

	private void initialize(){
		add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
		add(getPanelCoreDump());
		
		// The button bar always exists but is shown only in editing mode.
		if(isEditable)
			add(panelButtonBar);
	}

	// get the border panel for core dump
	private RalvinixPanel getPanelCoreDump(){
		if(panelCoreDump == null){
			panelCoreDump = new SystemUtilUrlBorderPanel(
					UtilLocale.getString("TXT_CORE_DUMP"),panelButtonBar,utilErrorComp,isEditable,
					16423,
					null,null,true, null);
			// This file name template is shown alongside the URL fields.
			panelCoreDump.setFileName("/core_<host>_<app>.gz");
			RalvinixLabel labelActive = panelCoreDump.getLabelActive();
			labelActive.setTextHtml(UtilLocale.getString("TXT_CONFIGURE_SPECIFIC_DESTINATION"));
			labelActive.setSize(labelActive.getWidth(),25);
			
			if(!isEditable){
				UtilSetPanelEditable.setDisabled(panelCoreDump);
			}
		}
		return panelCoreDump;
	}
	
	/**
	 * Send the data entered in the fields to the backend
	 */
	@Override
	public void changeData(){
		boolean isChanged = false;
		
		// get URL value
		CommonDataHandler.UrlClass url = new CommonDataHandler.UrlClass();
		// The freshly built UrlClass is discarded. A null result means the entered URL was not
		// accepted, so nothing is sent and the buttons are re-enabled.
		url = panelCoreDump.getUrl();
		
		if(url != null)
			isChanged = true;
		
		// if all data correct, set it
		if(isChanged){

        	UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB,this,
        			"Setting " + url.toString() + ":" + url + "'");
			
			// set data
			commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.CoreDumpURL,url);
			// send request to polling handler
			commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.CoreDumpURL);
		} else {
			// activate buttonbar on error
			panelButtonBar.utilChangeHandler.activateOnError();
		}
		
	}
	
	@Override
	protected void sendGetReq(){
		commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.CoreDumpURL);
	}
	
	/**
	 * Handle the common data notification adjusting the panel to new data 
	 */	
	@Override
	protected void handleCommonDataNotification(CommonDataHandler.CommonDataItemEnum cdie){
    	Object data = null;
    	
    	// get value
    	try {
			// When the value is not available, the panel keeps whatever it showed before.
			data = commonDataHandler.getData(CommonDataHandler.CommonDataItemEnum.CoreDumpURL);
    		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading" + CommonDataHandler.CommonDataItemEnum.CoreDumpURL.toString());
		} catch (CommonDataHandler.DataNotAvaillableException e) {
    		UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.CoreDumpURL.toString() + " failed");
			return;
		}
    	
		// The handler is expected to hold a UrlClass under CoreDumpURL.
		CommonDataHandler.UrlClass url = (CommonDataHandler.UrlClass) data;		
		panelCoreDump.setUrl(url);
    }
	
	@Override
	protected void handleCommonDataErrorNotification(String errorType){
		// errorType is never null here, because the base class skips this hook for null. A
		// password error also marks the confirm field.
		if(errorType.equals(OmiMessage.URLType.password.name())){
			utilErrorComp.markComponent(panelCoreDump.getPasswordFieldUrlPasswordConfirm());
		}	
	}

}
