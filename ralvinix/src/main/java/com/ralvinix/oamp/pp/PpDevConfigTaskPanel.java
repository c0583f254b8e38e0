/*
 * Task bar of link buttons for the PP device list: configure, delete, filter, select columns, and
 * two subscription switches. The configure, delete, filter and column buttons start disabled, and
 * the main panel turns them on through the setters. The two subscription buttons start enabled and
 * follow DECTSubscriptMode notifications from the CommonDataHandler. The subscription button reads
 * the current mode and writes its opposite through changeSubscriptionMode. That method sets a
 * flag, so a following error notification is shown and reopens the wildcard dialog; every data
 * notification clears the flag again.
 */
package com.ralvinix.oamp.pp;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilTableConfigDlgDefault;
import com.ralvinix.oamp.guiutil.GuiUtilTableFilterDlg;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.style.RalvinixLinkButton;
import com.ralvinix.util.UtilSpy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PpDevConfigTaskPanel extends GuiUtilTaskPanel implements CommonDataHandler.CommonDataNotificationInterface {

	private static final long serialVersionUID = 1L;

	private PpDevConfigMainPanel ppDevMainPanel	= null;
	private ConfiguratorTable	ppDevTable		= null;
	/**
	 * Shared data handler used to read, set and commit the subscription mode.
	 */
	private CommonDataHandler 	commonDataHandler = null;
									
	// Specific Components for task panel. Enabled deactivated depending on selected functionality
	private RalvinixLinkButton          		buttonEditPpDev      		= null;
	private RalvinixLinkButton          		buttonDeletePpDev    		= null;
	private RalvinixLinkButton                buttonStartSubscription     = null;
	private RalvinixLinkButton                buttonConfigurePpDevTable   = null;
	private RalvinixLinkButton                buttonFilterPpDevTable      = null;
	/**
	 * Opens the wildcard subscription dialog; enabled from the start like the normal subscription
	 * button.
	 */
	private RalvinixLinkButton				buttonStartWildcardSubscription = null;

	/**
	 * Latest wildcard dialog, replaced on each click and reopened by error handling.
	 */
	private PpSubscriptionDlg ppSubscriptionDlg = null;
	
    /**
     * True from changeSubscriptionMode until the next data notification. While false,
     * DECTSubscriptMode errors produce no message and do not reopen the dialog.
     */
    private boolean subscriptionModeSet = false;

	// filter dialog
	private GuiUtilTableFilterDlg ppTableFilterDlg              = null;
	
    /**
     * PpDevConfigTaskPanel Constructor
     */
	public PpDevConfigTaskPanel(PpDevConfigMainPanel ppDevMainPanel, ConfiguratorTable ppDevTable, CommonDataHandler commonDataHandler) {
      super();
      this.ppDevMainPanel  = ppDevMainPanel;
      this.ppDevTable      = ppDevTable;
      this.commonDataHandler = commonDataHandler;
	  // Registers only for DECTSubscriptMode, though the notification handlers also test for
	  // PPFirmwareUpdate.
	  this.commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.DECTSubscriptMode, this);
      initialize();
    } 

    /*
     * Initialize components
     */
	private void initialize() {
		// Each getter creates its button on this first call; later calls return the same instance.
		add(getButtonEditPpDev(), null);
		add(getButtonDeletePpDev(), null);
		add(getButtonFilterPpDevTable(), null);
		add(getButtonStartSubscription(), null);
		add(getButtonStartWildcardSubscription(), null);
		add(getButtonConfigurePpDevTable(), null);
    }

	
	/*
	 * Set panel objects that are not set yet.
	 */
	public void initPpDevConfigPanelObject(PpDevConfigMainPanel a_ppDevMainPanel, ConfiguratorTable a_ppDevTable)
	{
		// Only fills references that are still null; values given to the constructor are never
		// replaced.
		if (ppDevMainPanel == null)
      		ppDevMainPanel = a_ppDevMainPanel;

		if (ppDevTable == null)
      		ppDevTable = a_ppDevTable;		
	}
    
	/**
     * getButtonEditPpDev
     * @return RalvinixLinkButton
     */
	private RalvinixLinkButton getButtonEditPpDev() {
      if (buttonEditPpDev == null) {

    	// Starts disabled; setTaskButtonConfigure switches it.
    	buttonEditPpDev = createTaskButtonDisabled(UtilLocale.getString("TXT_CONFIGURE_20"));

    	buttonEditPpDev.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) { 
           	  ppDevMainPanel.configurePpDev();
          }
        });
      }
      return buttonEditPpDev;
    }

    /**
     * getButtonDeletePpDev
     * @return RalvinixLinkButton
     */
	private RalvinixLinkButton getButtonDeletePpDev() {
      if (buttonDeletePpDev == null) {
    	buttonDeletePpDev = createTaskButtonDisabled(UtilLocale.getString("TXT_DELETE_20"));
        
    	buttonDeletePpDev.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) { 
        	  ppDevMainPanel.deletePpDev();
          }
        });
      }

      return buttonDeletePpDev;
    }

	private RalvinixLinkButton getButtonFilterPpDevTable() {
      if (buttonFilterPpDevTable == null) {
          	
    	// Starts disabled with the inactive icon; setTaskButtonFilterState later swaps the icon.
    	buttonFilterPpDevTable = createTaskButtonDisabled(UtilLocale.getString("TXT_FILTER_20"), GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));

    	buttonFilterPpDevTable.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			// The dialog is shown first, then the main panel is asked to apply the filter.
    			getPpTableFilterDlg().setVisible(true);
                ppDevMainPanel.configureTableFilter();
    		}                        
    	});
      }

      return buttonFilterPpDevTable;
	}

	private GuiUtilTableFilterDlg getPpTableFilterDlg() {
	  if (ppTableFilterDlg  == null) {
		  // Built once, on the first filter click, with the ppDevTable current at that moment.
		  ppTableFilterDlg = new GuiUtilTableFilterDlg(ppDevTable, UtilPreferences.TableFilterValuesKeyTypeEnum.TableFilterValuesPpDevConfig);	    	  
	  }
	  return ppTableFilterDlg;	    
    }



	// Subscription Stuff

	private RalvinixLinkButton getButtonStartSubscription() {
      if (buttonStartSubscription == null) {
    	  
    	buttonStartSubscription = createTaskButtonEnabled(UtilLocale.getString("TXT_SUBSCRIPTION_20"), GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
          
    	buttonStartSubscription.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {

        	  // get current mode
              CommonDataHandler.DECTSubscriptionMode mode = null;

        	  try {
  			     // If the mode cannot be read, the click only logs and returns without changing
  			     // anything.
  			     mode = (CommonDataHandler.DECTSubscriptionMode)commonDataHandler.getData(CommonDataHandler.CommonDataItemEnum.DECTSubscriptMode);
  			     UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.DECTSubscriptMode.toString() + "=" + mode.toString());
  		      } catch (CommonDataHandler.DataNotAvaillableException err) {	
  			     UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.DECTSubscriptMode.toString() + " failed");
  			     return;
  		      }
			
			  // set inverse state
			  CommonDataHandler.DECTSubscriptionMode setMode = null;			  

			  // Toggle: any mode other than Off, Wildcard included, becomes Off. Off becomes
			  // Configured with timeout 0.
			  if (mode.mode != OmiMessage.DECTSubscriptionModeType.Off) {
				  setMode = new CommonDataHandler.DECTSubscriptionMode();
				  setMode.mode = OmiMessage.DECTSubscriptionModeType.Off;				  
			  }
			  else {
				  setMode = new CommonDataHandler.DECTSubscriptionMode();
				  setMode.mode = OmiMessage.DECTSubscriptionModeType.Configured;
				  setMode.timeout = 0;				  
			  }
				
			  // change it
			  changeSubscriptionMode(setMode);
          }
      });
	}
      return buttonStartSubscription;
    }


	private RalvinixLinkButton getButtonStartWildcardSubscription() {
      if (buttonStartWildcardSubscription == null) {
    	buttonStartWildcardSubscription = createTaskButtonEnabled(UtilLocale.getString("TXT_WILDCARD_SUBSCRIPTION_20"), GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
        
    	buttonStartWildcardSubscription.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) { 
            	// A new dialog on each click, given this panel and the data handler. The field
            	// keeps it so an error can reopen it.
            	ppSubscriptionDlg = new PpSubscriptionDlg(PpDevConfigTaskPanel.this, commonDataHandler);
      			ppSubscriptionDlg.setVisible(true);
          }
      });
    }
    return buttonStartWildcardSubscription;
  }

	
    /**
     * get Button ConfigurePpDevTable
     * @return RalvinixLinkButton
     */	
	private RalvinixLinkButton getButtonConfigurePpDevTable() {
      if (buttonConfigurePpDevTable == null) {
    	// Starts disabled; setTaskButtonConfigureTable switches it.
    	buttonConfigurePpDevTable = createTaskButtonDisabled(UtilLocale.getString("TXT_SELECT_COLUMNS_20"));
            
    	buttonConfigurePpDevTable.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {  
         	GuiUtilTableConfigDlgDefault tableConfig = null;
         	
            // Built on each click with the main panel's current column selection.
            tableConfig = new GuiUtilTableConfigDlgDefault(ppDevTable, ppDevMainPanel.getTableColumnsSelection(), UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectPpDevConfig);
          	tableConfig.setVisible(true);
          }
        });
      }
      
      return buttonConfigurePpDevTable;
    }


	
	// access methods for Main Panel

	protected void changeSubscriptionMode(CommonDataHandler.DECTSubscriptionMode mode) {
		
		// The flag is set before the commit, so an error notification caused by this change is
		// reported.
		subscriptionModeSet = true;
		
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Setting " + CommonDataHandler.CommonDataItemEnum.DECTSubscriptMode.toString() + "=" + mode);
		// The value is stored in the handler first and then committed to the OMM for this item
		// only.
		commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.DECTSubscriptMode, mode);		
		commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.DECTSubscriptMode);
	  }

    // simple access functions

	public void setTaskButtonConfigure(boolean enabled) {
	  // The setters rely on the buttons built in the constructor through initialize.
	  buttonEditPpDev.setEnabled(enabled);	  
	}
	public void setTaskButtonDelete(boolean enabled) {
	  buttonDeletePpDev.setEnabled(enabled);
	}
	public void setTaskButtonConfigureTable(boolean enabled) {
      buttonConfigurePpDevTable.setEnabled(enabled);
    }
	public void setTaskButtonFilter(boolean active) {
	  buttonFilterPpDevTable.setEnabled(active);	  
	}	
	public void setTaskButtonFilterState(Boolean isActive, String toolTip) {
	  // A null state leaves the icon unchanged; the tooltip is set in every case.
	  if (isActive!=null) {
	     if (isActive.booleanValue())
	    	 buttonFilterPpDevTable.setIcon(GuiUtilIcon.getIconActive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
         else
    	     buttonFilterPpDevTable.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));		              
	  }
	  buttonFilterPpDevTable.setToolTipText(toolTip);	  
	}



	/*
	 * Shows errors reported for common data items and reopens the subscription dialog.
	 */
	public void processCommonDataErrorNotification(
			DataNotificationEnum dataNotificationEnum,
			CommonDataHandler.CommonDataItemEnum commonDataItemEnum, OmiMessage errorMsg) {
		
	     // get data
		  String bad = errorMsg.getAttribVal(OmiMessage.attribIds.bad.name());
		  // Any of these attributes may be absent and then stays null.
		  String maxlen = errorMsg.getAttribVal(OmiMessage.attribIds.maxLen.name());
  	      String errCodeAttr = errorMsg.getAttribVal(OmiMessage.attribIds.errCode.name());
  	      
  	      OmiMessage.errorCodes errCode = null;

  	      UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "Common data notification: " + dataNotificationEnum.toString() + ",item=" + commonDataItemEnum.toString() + ",errorCode=" + errCodeAttr + ",bad=" + bad + ",maxLen=" + maxlen);
  		  try {                   
  			 // An error code name that is not in errorCodes is logged, and a generic message is
  			 // shown instead.
  			 errCode = OmiMessage.errorCodes.valueOf(errCodeAttr);                   
  		  }
  		  catch (IllegalArgumentException e) {
  			 errCode = null;
  		     UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "Common data notification: Unknown errorCode=" + errCodeAttr);
  		  }

  	      // Subscription-mode errors are shown only after this panel's own change; firmware-update
  	      // errors are always shown.
  	      if ( (commonDataItemEnum==CommonDataHandler.CommonDataItemEnum.DECTSubscriptMode && subscriptionModeSet ) ||
  	    	   (commonDataItemEnum==CommonDataHandler.CommonDataItemEnum.PPFirmwareUpdate) ) {
  	    	
  	    	  if (errCode != null) {   	    	
  	    		  GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(errCode, bad, maxlen));
  	    	  }
  	    	  else
  	    		  GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
  	      }
  	      
  	      // process Subscription Values
  	      
  	      if (commonDataItemEnum==CommonDataHandler.CommonDataItemEnum.DECTSubscriptMode && subscriptionModeSet && ppSubscriptionDlg!=null) {

  	    	// When the rejected attribute is the timeout, the dialog marks its timeout field
  	    	// before it is shown again.
  	    	if (bad!=null && bad.equals(OmiMessage.attribIds.timeout.name())) {
  	    		ppSubscriptionDlg.markErrorComboBoxTimeout();
  	    	}
  	      
  	    	// The last wildcard dialog is reopened so the user can correct the rejected values.
  	    	ppSubscriptionDlg.setVisible(true);
  	      }
   	}
	
	
	/*
	 * Updates the subscription buttons from the current subscription mode.
	 */
	public void processCommonDataNotification(
			DataNotificationEnum dataNotificationEnum,
			CommonDataHandler.CommonDataItemEnum changedItem) {
		
		CommonDataHandler.DECTSubscriptionMode mode = null;		  
		  
		// Cleared on every notification for any item, ending the window in which errors are
		// reported.
		subscriptionModeSet = false;

		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "Common data notification: " + dataNotificationEnum.toString() + "," + changedItem.toString());
		
    	switch (changedItem) {
	    
    		case PPFirmwareUpdate:
    			// Firmware updates need no button changes here.
    			break;
    	
    		case DECTSubscriptMode:
    			
    			// read value
    			try {
    				mode = (CommonDataHandler.DECTSubscriptionMode)commonDataHandler.getData(CommonDataHandler.CommonDataItemEnum.DECTSubscriptMode);
    				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.DECTSubscriptMode.toString() + "=" + mode.toString());
    			} catch (CommonDataHandler.DataNotAvaillableException err) {	
    				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.DECTSubscriptMode.toString() + " failed");
    				// On a read failure both buttons keep their current state.
    				break;
    			}

    			// Configured: normal subscription active, wildcard disabled. Wildcard: both icons
    			// active, normal disabled, wildcard still clickable. Off: both inactive and
    			// enabled.
    			switch (mode.mode) {
    			
					case Configured:
						buttonStartSubscription.setIcon(GuiUtilIcon.getIconActive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));						
						buttonStartSubscription.setEnabled(true);

						buttonStartWildcardSubscription.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));						
						buttonStartWildcardSubscription.setEnabled(false);
						break;

					case Wildcard:
						buttonStartWildcardSubscription.setIcon(GuiUtilIcon.getIconActive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));						
						buttonStartWildcardSubscription.setEnabled(true);						
						
						buttonStartSubscription.setIcon(GuiUtilIcon.getIconActive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));						
						buttonStartSubscription.setEnabled(false);
						break;
						
					case Off:
						buttonStartSubscription.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));						
						buttonStartSubscription.setEnabled(true);

						buttonStartWildcardSubscription.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));						
						buttonStartWildcardSubscription.setEnabled(true);
						break;
    			}
    			break;
      	}
	}
}
