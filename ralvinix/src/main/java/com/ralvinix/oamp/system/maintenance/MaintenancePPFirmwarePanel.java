/*
 * Edits two common data items on one maintenance tab: a firmware download URL and an enable flag
 * for the firmware update. The base constructor registers one notification listener for both
 * entries of itemList, then initialize here builds the bordered URL panel with an extra checkbox
 * and adds the button bar when editable. The OK button runs changeData, which sets and commits the
 * URL and then the flag, while Cancel runs sendGetReq. Each returning notification is routed by
 * item, either to refresh the URL fields or the checkbox.
 */
package com.ralvinix.oamp.system.maintenance;

import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilElementCollection;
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

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.Box;

/**
 * This Panel has all GUI elements and functionality. 
 * It allows to update firmware of the Prinips (PP 600/601)
 */
public class MaintenancePPFirmwarePanel extends MaintenanceBasePanel{
	private static final long serialVersionUID = 1L;
	
	private SystemUtilUrlBorderPanel panelPPFirmware = null;
	private GuiUtilCheckBox checkBoxPpFirmwareUpdate = null;
	
	// common data items handled by this panel
	private static final ArrayList<CommonDataHandler.CommonDataItemEnum> itemList =
			new ArrayList<CommonDataHandler.CommonDataItemEnum>(){
		private static final long serialVersionUID = 1L;

		{
			// Static, so every instance shares it; the base class keeps this same list and checks
			// each incoming notification against it before calling the handlers below.
			add(CommonDataHandler.CommonDataItemEnum.PPFirmwareUpdate);
			add(CommonDataHandler.CommonDataItemEnum.PPFirmwareUrl);
		}
	};
	
	/**
	 * Constructor for ppFirmware panel element 
	 * @param tabbedPanelMaintenance	The parent tabbed pane
	 * @param isEditable				Flag for editing mode
	 */
	public MaintenancePPFirmwarePanel(GuiUtilTabbedPane tabbedPanelMaintenance,boolean isEditable){
		// The base constructor has already created panelButtonBar before this initialize runs,
		// even for non-editable panels; utilErrorComp is only created there when isEditable is
		// true.
		super(tabbedPanelMaintenance, isEditable, itemList);
		
		initialize();
	}
	
	private void initialize(){
		add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
		add(getPanelPPFirmware());
		
		if(isEditable)
			add(panelButtonBar);
	}
	
	// get the border panel for prinips firmware (pp600)
	private RalvinixPanel getPanelPPFirmware(){
		if(panelPPFirmware == null){
			Vector vecElements = new Vector();
			
			GuiUtilElementCollection.setChangeHandler(panelButtonBar.utilChangeHandler);
			GuiUtilElementCollection.GuiElement elemCheckBoxPpFirmwareUpdate
				= new GuiUtilElementCollection.GuiElement(
						UtilLocale.getString("TXT_ACTIVATE_FIRMWARE_UPDATE"),
						SystemUtilUrlBorderPanel.DEF_XPOS,
						150,
						GuiUtilCheckBox.class,
						180, 45);
			checkBoxPpFirmwareUpdate = elemCheckBoxPpFirmwareUpdate.getCheckBox();
			
			// The vector reaches the URL border panel below as its additional elements, alongside
			// the URL fields.
			vecElements.add(elemCheckBoxPpFirmwareUpdate);
			
			panelPPFirmware = new SystemUtilUrlBorderPanel(
					UtilLocale.getString("TXT_PP_FIRMWARE_UPDATE"),panelButtonBar,utilErrorComp,isEditable,
					16639,
					vecElements,null,true, null);
			panelPPFirmware.setFileName("/600.dnld");
			RalvinixLabel labelActive = panelPPFirmware.getLabelActive();
			labelActive.setTextHtml(UtilLocale.getString("TXT_CONFIGURE_SPECIFIC_SOURCE"));
			labelActive.setSize(labelActive.getWidth(),25);
			
			if(!isEditable){
				UtilSetPanelEditable.setDisabled(panelPPFirmware);
			}
		}
		return panelPPFirmware;
	}

	/**
	 * Send the data entered in the fields to the backend
	 */
	@Override
	public void changeData(){
		boolean isChanged = false;
		
		// get URL value
		CommonDataHandler.UrlClass url = new CommonDataHandler.UrlClass();
		url = panelPPFirmware.getUrl();
		
		// A null URL from the panel means the input is unusable: nothing is sent and the button
		// bar is reactivated through activateOnError so the user can correct it and press OK
		// again.
		if(url != null)
			isChanged = true;
		
		// get checkbox value
		CommonDataHandler.PPFirmwareUpdateClass ppfuc = new CommonDataHandler.PPFirmwareUpdateClass();
		// The flag is read on every call but committed only together with a valid URL, so toggling
		// just the checkbox while the URL is rejected sends nothing.
		ppfuc.enable = checkBoxPpFirmwareUpdate.isSelected();
				
		// if all data correct, set it
		if(isChanged){

        	// The URL is set and committed before the flag; each item gets its own setData and
        	// commitChangesToOmm pair.
        	UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB,this,
        			"Setting " + url.toString()
        			+ ":" + url + "'");
			// set data
			commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.PPFirmwareUrl,url);
			// send request to handler
			commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.PPFirmwareUrl);
			
        	UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this,
        			"Setting " + CommonDataHandler.CommonDataItemEnum.PPFirmwareUpdate.toString()
        			+ ":enable = " + ppfuc.enable );
        	// set data
        	commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.PPFirmwareUpdate, ppfuc);
        	// send request to handler
        	commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.PPFirmwareUpdate);
			
		} else {
			// activate buttonbar on error
			panelButtonBar.utilChangeHandler.activateOnError();
		}
	}
	
	@Override
	protected void sendGetReq(){
		// Cancel reloads both items, and each reply arrives as a separate notification for
		// handleCommonDataNotification.
		commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.PPFirmwareUpdate);
		commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.PPFirmwareUrl);
	}
	
	/**
	 * Handle the common data notification adjusting the panel to new data 
	 */	
	@Override
	protected void handleCommonDataNotification(CommonDataHandler.CommonDataItemEnum cdie){
		// The base listener has already filtered cdie to the two items in itemList; any other
		// value falls through both branches and changes nothing.
		if(cdie == CommonDataHandler.CommonDataItemEnum.PPFirmwareUrl){
	    	Object data = null;
	    	
	    	// get value
	    	try {
				data = commonDataHandler.getData(CommonDataHandler.CommonDataItemEnum.PPFirmwareUrl);
	    		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading" + CommonDataHandler.CommonDataItemEnum.PPFirmwareUrl.toString() + "= '" + data + "'");
			} catch (CommonDataHandler.DataNotAvaillableException e) {
	    		UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.PPFirmwareUrl.toString() + " failed");
				// When the data is unavailable the fields keep their current contents.
				return;
			}
	    	
	    	CommonDataHandler.UrlClass url = (CommonDataHandler.UrlClass) data;		
			panelPPFirmware.setUrl(url);
		} else if(cdie == CommonDataHandler.CommonDataItemEnum.PPFirmwareUpdate){
	    	Object data = null;
	    	
	    	// get value
	    	try {
				data = commonDataHandler.getData(CommonDataHandler.CommonDataItemEnum.PPFirmwareUpdate);
	    		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "
	    				+ CommonDataHandler.CommonDataItemEnum.PPFirmwareUpdate.toString() + ": enable='"
	    				+ ((CommonDataHandler.PPFirmwareUpdateClass)data).enable + "', source='"
	    				+ ((CommonDataHandler.PPFirmwareUpdateClass)data).name + "'");
			} catch (CommonDataHandler.DataNotAvaillableException e) {
	    		UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "
	    				+ CommonDataHandler.CommonDataItemEnum.PPFirmwareUpdate.toString() + " failed");
				return;
			}
	    	
	    	CommonDataHandler.PPFirmwareUpdateClass ppfuc = (CommonDataHandler.PPFirmwareUpdateClass) data;
	    	// The base constructor registers the listener before this class builds the checkbox,
	    	// so a notification may arrive while the field is still null.
	    	if(checkBoxPpFirmwareUpdate != null)
	    		checkBoxPpFirmwareUpdate.setSelected(ppfuc.enable);
		}
    }
	
	@Override
	protected void handleCommonDataErrorNotification(String errorType){
		// errorType is the bad attribute name returned by the base error handler; only a password
		// error is mapped here, to the confirmation field, on top of any marking the base handler
		// already did.
		if(errorType.equals(OmiMessage.URLType.password.name())){
			utilErrorComp.markComponent(panelPPFirmware.getPasswordFieldUrlPasswordConfirm());
		}	
	}
}
