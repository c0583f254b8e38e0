package com.ralvinix.oamp.system.maintenance;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.gui.GuiStatusBar;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.system.SystemUtil;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JComponent;

/**
 * The superclass for the maintenance panels to deal with common attributes 
 * like the tabbedPane, buttonbar, data('s) ...
 *
 */

public class MaintenanceBasePanel extends RalvinixPanel{
	/**
	 * Panels share one data handler and one status bar, both static. They are fetched in
	 * initialize only when still null, so the first panel built sets them for every later panel.
	 */
	private static final long serialVersionUID = 1L;
	
	protected static final int panelWidth = 800;
	protected static final int panelHeight = 470; 
	protected static final int tabbedPaneWidth = 800;
	protected static final int tabbedPaneHeight = 535;
	
	/**
	 * Every constructor that registers listeners calls initialize first, because this handler is
	 * still null until initialize fills it.
	 */
	protected static CommonDataHandler commonDataHandler = null;
	protected static GuiStatusBar guiStatusBar = null;
	
	protected GuiUtilTabbedPane tabbedPanelMaintenance = null;
	protected GuiUtilButtonBar panelButtonBar = null;
	protected UtilErrorComp utilErrorComp = null;
	protected SystemUtil.ToolsSystemSettings toolsSystem = null;

	// flag for editing mode
	protected boolean isEditable = true;
			
	private DataNotificationListener dataNotificationListener = null;
	private CommonDataHandler.CommonDataItemEnum itemElem = null;
	// added for multiple handling of common data items
	private ArrayList<CommonDataHandler.CommonDataItemEnum> itemList = new ArrayList<CommonDataHandler.CommonDataItemEnum>();
	
	// states if buttonbar will be added to panel
	private boolean useButton = true;
	
	/**
	 * Constructor for not editable panels/elements (WITHOUT buttonBar!!)
	 */
	 protected MaintenanceBasePanel(){
		 // Must be set before initialize runs. A panel built this way gets no button bar, no
		 // utilErrorComp and no toolsSystem, and registers no listener.
		 useButton = false;
		 initialize();
	 }
	 
	/**
	 * Constructor for editable panels/elements
	 * @param tabbedPanelMaintenance	The parent tabbed pane
	 * @param isEditable				Flag for editing mode
	 * @param itemElem					Common data item to register and hold
	 */
	protected MaintenanceBasePanel(GuiUtilTabbedPane tabbedPanelMaintenance, boolean isEditable, 
			CommonDataHandler.CommonDataItemEnum itemElem){
		this.tabbedPanelMaintenance = tabbedPanelMaintenance;
		this.isEditable = isEditable;
		this.itemElem = itemElem;
		
		initialize();
		
		dataNotificationListener = new DataNotificationListener();
		// A null item leaves the listener created but never registered, so this panel gets no
		// notifications.
		if (this.itemElem != null)
			commonDataHandler.registerDataNotificationListener(itemElem, dataNotificationListener);
	}
	/**
	 * Special constructor for panels with more than one common data item
	 * @param tabbedPanelMaintenance 	The parent tabbed pane
	 * @param isEditable				Flag for editing mode
	 * @param itemList					List for common data items to register and hold
	 */
	protected MaintenanceBasePanel(GuiUtilTabbedPane tabbedPanelMaintenance, boolean isEditable, 
			ArrayList<CommonDataHandler.CommonDataItemEnum> itemList){
		this.tabbedPanelMaintenance = tabbedPanelMaintenance;
		this.isEditable = isEditable;
		// The caller's list replaces the default one and must not be null. The listener later
		// filters notifications against this same list.
		this.itemList = itemList;
		
		initialize();
		
		dataNotificationListener = new DataNotificationListener();
		for (CommonDataHandler.CommonDataItemEnum cdie : itemList){
			commonDataHandler.registerDataNotificationListener(cdie, dataNotificationListener);
		}
	}
	
	private void initialize(){
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		if (guiStatusBar == null)
			guiStatusBar = GuiMain.getGuiStatusBarObject();
		// add cmnDataHandler
        if (commonDataHandler == null){
			commonDataHandler = GuiMain.getMainCommonDataHandler();
		}
        
        if (useButton){
			// Read-only panels still get a button bar, but utilErrorComp and toolsSystem stay
			// null.
			if(isEditable){
				utilErrorComp = new UtilErrorComp();
				toolsSystem = new SystemUtil.ToolsSystemSettings(utilErrorComp);
			}
		
			// The bar is created here so subclasses can pass panelButtonBar to their child panels
			// in their own initialize.
			getPanelButtonBar();		
		}
	}
	
	/**
	 * Method to return the panels buttonbar. If null a new one is created and returned  
	 * @return	GuiUtilButtonBar
	 */
	protected GuiUtilButtonBar getPanelButtonBar(){
		if(panelButtonBar == null){
			panelButtonBar = new GuiUtilButtonBar(panelWidth, tabbedPanelMaintenance);
			
			// link OK Button to changeData
			panelButtonBar.buttonOK.addActionListener(new ActionListener(){
                //Invoked when an action occurs.
                public void actionPerformed(ActionEvent e){
                	// Deactivating first lets changeData re-enable the buttons through
                	// activateOnError when the input is rejected.
                	panelButtonBar.utilChangeHandler.deactivate();
        			utilErrorComp.clearComponents();
                	changeData();
                }
            });
			
			// define action for cancel button
			panelButtonBar.buttonCancel.addActionListener(new ActionListener(){
                //Invoked when an action occurs.
                public void actionPerformed(ActionEvent e){
                	panelButtonBar.utilChangeHandler.deactivate();
                	// Cancel drops local edits by asking the backend for the stored values again.
                	sendGetReq();
                	utilErrorComp.clearComponents();
                }
            });
		}
		
		return panelButtonBar;
	}
	
	/**
	 * STUB to handle common data notifications <br>
	 * Overwrite in subclasses to handle the specified notification
	 * @param cdie	Common data item
	 */
    protected void handleCommonDataNotification(CommonDataHandler.CommonDataItemEnum cdie){
    	
    }

    /**
     * STUB to handle common data error notifications <br>
     * Overwrite in subclasses to handle the specified error
     * @param errorType		error type
     */
	protected void handleCommonDataErrorNotification(String errorType){
		
	}
	
	/**
	 * STUB to handle action for OK button
	 */
	protected void changeData(){
		
	}
	
	/**
	 * STUB to send a get request for panel data <br>
	 * Does nothing by default. <br>
	 * Overwrite with everything else to get panel data from common data handler
	 */
    protected void sendGetReq(){
    }
	
	// Listener to receive the data responses and more
	private class DataNotificationListener implements CommonDataHandler.CommonDataNotificationInterface{
		public void processCommonDataNotification(DataNotificationEnum dne,CommonDataHandler.CommonDataItemEnum cdie){
			// Notifications for items this panel did not register are ignored. itemElem is null
			// for list-based panels, so for them only the list decides.
			if ((itemElem == cdie) || ((itemList != null) && (itemList.contains(cdie)))){
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "Common data notification: "  + dne.toString() + "," + cdie.toString());	
			
				handleCommonDataNotification(cdie);
			}
		}
		
		public void processCommonDataErrorNotification(DataNotificationEnum dne,CommonDataHandler.CommonDataItemEnum cdie,OmiMessage message){
			if ((itemElem == cdie) || ((itemList != null) && (itemList.contains(cdie)))){
				// The subclass hook runs only for a handled error whose message names a bad
				// attribute.
				String errorType = commonDataErrorNotificationHandler(dne,cdie,message,utilErrorComp);
			
				if (errorType != null){
					handleCommonDataErrorNotification(errorType);
				}
			}
		}
	}
	
	/**
	 * Show the appropriate error for the notification previously handled.
	 * @param dne
	 * @param cdie
	 * @param message
	 * @param comp
	 * @return the name of the bad attribute, or null if the error was not handled
	 */	
	protected String commonDataErrorNotificationHandler(DataNotificationEnum dne,CommonDataHandler.CommonDataItemEnum cdie,
			OmiMessage message,UtilErrorComp comp){
		// Any of these attributes may be missing from the message and then read as null.
		String errCode = message.getAttribVal(OmiMessage.attribIds.errCode.name());
		String bad = message.getAttribVal(OmiMessage.attribIds.bad.name());
		String maxLen = message.getAttribVal(OmiMessage.attribIds.maxLen.name());
		String info = message.getAttribVal(OmiMessage.attribIds.info.name());
		String errorType = null;
		
		// Read-only panels, and messages without an error code, show nothing and return null.
		if (isEditable && errCode != null){
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "Common data error notification: " + dne.toString() + ",item=" + cdie + ",errCode=" + errCode + ",bad=" + bad + ",maxLen=" + maxLen);
			if (info != null) {
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "   info=" + info);
			}
			OmiMessage.errorCodes err = null;
			
			try {
				// An error code that is not a known constant throws here. It then falls back to
				// the generic unknown-error text.
				err = OmiMessage.errorCodes.valueOf(errCode);
			} catch(IllegalArgumentException e){
				err = null;
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "Common data error notification: Unknown errorCode=" + errCode);
			}
			
			String badName = null;
			if (bad != null){
				// The attribute name is turned into its on-screen label for use in the error text.
				badName = comp.getLabelText(bad);
			}

			// display error   
			if (err != null){
				GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(err, badName, maxLen));
			} else{
				GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
			}
			
			JComponent markComp = null;
			if (bad != null){
				// mark component with error
				markComp = comp.getField(bad);
				if(markComp != null)
					comp.markComponent(markComp);
				
				// get button bar
				GuiUtilButtonBar buttonBar = comp.getButtonBar(bad);
				if (buttonBar != null)
					buttonBar.utilChangeHandler.activateOnError();
			}
			// This is null when the message named no bad attribute.
			errorType = bad;
		}
		return errorType;
	}
}
