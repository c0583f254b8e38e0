/*
 * Lets the user view and, when editable, change the software image URL kept in the
 * SoftwareImageUrl common data item. Entry is handled by a SystemUtilUrlBorderPanel that shares
 * this panel's button bar and error component. sendGetReq asks commonDataHandler for the item, and
 * handleCommonDataNotification copies the received UrlClass into the URL panel. changeData reads
 * the URL back from that panel, stores it and commits it to the OMM. An error notification naming
 * the password URL type marks the URL panel's password confirmation field.
 */
package com.ralvinix.oamp.system.provisioning;

import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.system.SystemUtilUrlBorderPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.CommonDataHandler.UrlClass;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import javax.swing.Box;

/**
 * Panel for the software image URL.
 *
 */
public class ProvisioningSwImageURLPanel extends ProvisioningBasePanel {

	private static final long serialVersionUID = 1L;
	//gui components
	private SystemUtilUrlBorderPanel panelSoftwareImageURL=null;
	
	/**
	 * Ctor
	 * @param tabbedPane
	 * @param editable
	 */
	public ProvisioningSwImageURLPanel(GuiUtilTabbedPane tabbedPane,boolean editable) {
		super(tabbedPane,editable,CommonDataItemEnum.SoftwareImageUrl);
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize(){
		add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
		add(getPanelSoftwareImageURL());
		// The button bar is only added in editable mode; a read-only instance shows the URL panel
		// alone.
		if (isEditable) add(panelButtonBar);
	}
	
	/**
	 * This method initializes the border-panel for the software image URL entry
	 * @return RalvinixPanel
	 */
	private RalvinixPanel getPanelSoftwareImageURL()
	{
		// Built once from initialize. changeData, the notification handler and the error handler
		// all use this same instance, so it is not null after construction.
		if (panelSoftwareImageURL==null)
		{
			panelSoftwareImageURL = new SystemUtilUrlBorderPanel(UtilLocale.getString("TXT_SOFTWARE_UPDATE_URL"), 
					 											 this.panelButtonBar, 
					 											 this.utilErrorComp, 
					 											 this.isEditable, 
					 											 16639, 
					 											 null, 
					 											 null, 
					 											 true,
					 											 null);
			panelSoftwareImageURL.setFileName("/iprfp3G.dnld .. /iprfp4G.dnld");
			//extend the second label (specific source)
			RalvinixLabel labelActive = panelSoftwareImageURL.getLabelActive();
			// The active label gets localized HTML text and a height of 25 while keeping its
			// width.
			labelActive.setTextHtml(UtilLocale.getString("TXT_CONFIGURE_SPECIFIC_SOURCE"));
			labelActive.setSize(labelActive.getWidth(),25);

			//disable if not editable
            if (!this.isEditable) UtilSetPanelEditable.setDisabled(panelSoftwareImageURL);
		}
		return panelSoftwareImageURL;
	}
	
	/**
	 * Sends the changed data to the OMM
	 */
	@Override
	protected void changeData() {
	   boolean isValid = true;
		
        UrlClass url = new UrlClass();
        url = panelSoftwareImageURL.getUrl();
	    // A null URL from the panel means nothing is stored or committed; the change handler's
	    // error activation runs instead.
	    if (url == null)
	    {
	    	isValid = false;
	    }
	    
	    if (isValid) {
	    	UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting " + url.toString() + ":" + url + "'");
	    	// Stored in commonDataHandler first, then committed for the same item; reversing the
	    	// order would commit before the new value is set.
	    	commonDataHandler.setData(CommonDataItemEnum.SoftwareImageUrl, url);
	    	commonDataHandler.commitChangesToOmm(CommonDataItemEnum.SoftwareImageUrl);
	    }
	    else
	    {	
			this.panelButtonBar.utilChangeHandler.activateOnError();
	    }
	}
	
	/**
	 * Requests the data
	 */
	@Override
	protected void sendGetReq() {
		commonDataHandler.sendGetReq(CommonDataItemEnum.SoftwareImageUrl);
	}
	
	/**
	 * Notification handler
	 */
	@Override
	protected void handleCommonDataNotification(CommonDataItemEnum commonDataItem) {
	    UrlClass data = null;
	    
	    try
	    { 
	    	data = (UrlClass) commonDataHandler.getData(CommonDataItemEnum.SoftwareImageUrl);
	        UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading" + CommonDataItemEnum.SoftwareImageUrl.toString() + "= '" + data + "'");
	    }
	    catch (DataNotAvaillableException e)
	    {
	    	UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.SoftwareImageUrl.toString() + " failed");
	    	// Returning here leaves the URL panel showing its previous value.
	    	return;
	    }
	    panelSoftwareImageURL.setUrl(data);
	}
	
	/**
	 * Error-Notification handler
	 */
	@Override
	protected void handleCommonDataErrorNotification(String errorMessage) {
		// Any other error message is ignored.
		if (errorMessage.equals(OmiMessage.URLType.password.name()))
		{
			this.utilErrorComp.markComponent(panelSoftwareImageURL.getPasswordFieldUrlPasswordConfirm());
		}
	}
}
