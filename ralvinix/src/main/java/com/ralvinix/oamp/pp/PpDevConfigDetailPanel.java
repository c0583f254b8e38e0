/*
 * Edits one or several PP device records in a panel with a single DECT tab and OK/Cancel buttons.
 * setPpDevDetailData clones the given records, builds the header from their PPNs, fills the
 * fields, and enables fields by device count, relation type and subscription state.
 * getPpDevDetailData writes the changed GUI values into those same clones and returns them. OK and
 * Cancel both deactivate the change handler and pass control to the main panel.
 */
package com.ralvinix.oamp.pp;

import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilMisc;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.PpDevDataRecord;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixTristateCheckbox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *	Detail configuration panel for one or more PP devices (PpDevDataRecord).
 */
public class PpDevConfigDetailPanel extends PpDetailPanel {
	private static final long	serialVersionUID	= 1L;

	/**
	 * Main panel that receives the OK and Cancel actions.
	 */
	private PpDevConfigMainPanel	ppDevMainPanel		= null;	

	// Detail Variables to remember selection
	private int							selectedPpDev   = -1;

	/**
	 * Clones made by setPpDevDetailData; getPpDevDetailData edits and returns these clones, not
	 * the caller's array.
	 */
	private PpDevDataRecord	[] ppDevDataRecords = null;
	
    /**
     * PpDevConfigDetailPanel Constructor
     */
	public PpDevConfigDetailPanel(PpDevConfigMainPanel ppDevMainPanel, UtilErrorComp utilErrorComp) {
      super();
      this.ppDevMainPanel = ppDevMainPanel;
      this.utilErrorComp  = utilErrorComp;
      initialize();                                           
    }

    /*
     * Initialize components
     */
    protected void initialize() {
    	
    	// The change handler is built before super.initialize(); the two getters create the
    	// buttons on first call.
    	utilChangeHandler = new GuiUtilChangeHandler(getButtonOK(), getButtonCancel(), false);

    	super.initialize();
	    	    
    	headerBar.add(labelDevice);

    	// getTabDECT comes from the superclass; it is the only tab.
    	panelTabbed.addTab("DECT", getTabDECT());

    	panelButtonBar.add(getButtonOK());
    	panelButtonBar.add(getButtonCancel());
    }

    
   /**
    * Initializes the whole panel (except errorbar) with copies of the given device records.
    * - Initializes change handler
    */
    public void setPpDevDetailData(DataRecord[] a_ppDevDataRecords) {

      // With null input the fields keep their old contents, but the change handler is still reset
      // at the end.
      if (a_ppDevDataRecords != null) {

        // create Array
        ppDevDataRecords = new PpDevDataRecord[a_ppDevDataRecords.length];

        // make copies
        for (int i=0; i<ppDevDataRecords.length; i++) {
        	ppDevDataRecords[i] = (PpDevDataRecord)a_ppDevDataRecords[i].clone();
        }

       	// Set Heading
        if (a_ppDevDataRecords.length != 1) {
        	String pps = " ";
        	for (int i=0; i<ppDevDataRecords.length; i++) {
        	    // Each PPN is shown as three uppercase hex digits, so PPNs 1 and 0x1A give "
        	    // #0x001 #0x01A ". With exactly five devices, i=4 fails i+1<5, so no " ..." is
        	    // added.
        	    pps += String.format("#0x%03X ", (Integer)ppDevDataRecords[i].getField(PpDevDataRecord.IDX_PPN));
        		// The loop stops after the fifth ID (index 4) and appends " ..." when more
        		// devices follow.
        		if (i>3 && i+1 < ppDevDataRecords.length) {
        			pps += " ...";
        			break;
        		}
        	}
        	labelDevice.setText(UtilLocale.getString("TXT_PP_DEVICES") + pps);
        }    
        else {
        	// A single device shows only its PPN, and the label is explicitly enabled, which the
        	// multi-device branch does not do.
        	labelDevice.setText(String.format(" %s #0x%03X", UtilLocale.getString("TXT_PP_DEVICE"),(Integer)(ppDevDataRecords[0].getField(PpDevDataRecord.IDX_PPN))));
        	labelDevice.setEnabled(true);
        }

        // Any result that is not a PPRelTypeType falls to the else branch below and is handled
        // like Fixed.
        Object relType = UtilMisc.getRecordsFieldObject(ppDevDataRecords, PpDevDataRecord.IDX_REL_TYPE, OmiMessage.PPRelTypeType.Unbound); 
                
        // IPEI and authentication code are disabled when all devices share a relation type other than Fixed
        if (OmiMessage.PPRelTypeType.class == relType.getClass() && (OmiMessage.PPRelTypeType)relType != OmiMessage.PPRelTypeType.Fixed) {
        	textFieldIPEI.setEnabled(false);          	
        	textFieldDECTAuthCode.setEnabled(false);
        }
        else {
    		// IPEI is editable only for one device, matching getPpDevDetailData, which writes IPEI
    		// back only for a single record.
    		if (a_ppDevDataRecords.length == 1) 
    		    textFieldIPEI.setEnabled(true);
    		else	
     		    textFieldIPEI.setEnabled(false);   			
          	textFieldDECTAuthCode.setEnabled(true);		        		      	
        }         

	   	textFieldIPEI.setText((String)UtilMisc.getRecordsFieldObject(ppDevDataRecords, PpDevDataRecord.IDX_IPEI));
	   	textFieldDECTAuthCode.setText((String)UtilMisc.getRecordsFieldObject(ppDevDataRecords, PpDevDataRecord.IDX_AC));
	   	
        checkBoxEncryption.setState(UtilMisc.getRecordsFieldState(ppDevDataRecords, PpDevDataRecord.IDX_ENCRYPT));
        
		// The PARI-only box is loaded only when the OMM reports haveUserDeviceSync;
		// getPpDevDetailData applies the same check when reading it back.
		if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUserDeviceSync)) {
	        checkBoxSubscribeToPARIOnly.setState(UtilMisc.getRecordsFieldState(ppDevDataRecords, PpDevDataRecord.IDX_SUBSCRIBE_TO_PARI_ONLY));
		}

	   	{
	    	labelDelSubscription.setVisible(true);
	   		checkBoxDelSubscription.setVisible(true);
	   		// Always starts unselected, so a subscription is removed only if the user ticks the
	   		// box.
	   		checkBoxDelSubscription.setState(RalvinixTristateCheckbox.NOT_SELECTED);

	   		Object subscribed = UtilMisc.getRecordsFieldObject(ppDevDataRecords, PpDevDataRecord.IDX_SUBSCRIBED);
	   		if (OmiMessage.DECTSubscriptionStateType.class ==subscribed.getClass()) {
	   			
	   			// Deleting is allowed only when the subscription state is Yes and the relation
	   			// type is Fixed; every other value, including non-enum results, disables it.
	   			if ( ((OmiMessage.DECTSubscriptionStateType)subscribed == OmiMessage.DECTSubscriptionStateType.Yes) && 
	   				 (OmiMessage.PPRelTypeType.class == relType.getClass() && (OmiMessage.PPRelTypeType)relType == OmiMessage.PPRelTypeType.Fixed) ) { 
			   		checkBoxDelSubscription.setEnabled(true);	   									
	   			}
	   			else {
			   		checkBoxDelSubscription.setEnabled(false);	   				
	   			}
	   		}
	   		else {
		   		checkBoxDelSubscription.setEnabled(false);	   				
	   		}
	   	}

      }

      // Runs even for null input, after all fields are filled.
      utilChangeHandler.initRootPane(getRootPane());
      utilChangeHandler.deactivate();
    }

    
   /**
    * Reads all changed data from the gui into the device records.
    */
   public DataRecord[] getPpDevDetailData() {
    
	 // Without an earlier setPpDevDetailData, one fresh record is created and filled from the GUI.
	 if (ppDevDataRecords==null) {
		 ppDevDataRecords = new PpDevDataRecord[1];
	 	 ppDevDataRecords[0] = new PpDevDataRecord();		 
	 }
 

	 // IPEI is only taken over for a single device
	 if (ppDevDataRecords.length == 1 && textFieldIPEI.isChange()) 
		 ppDevDataRecords[0].setField(PpDevDataRecord.IDX_IPEI, textFieldIPEI.getText());

	// ac stays null unless the field reports a change, so an untouched auth code is not written.
	String ac = null;
	if (textFieldDECTAuthCode.isChange())
		ac = textFieldDECTAuthCode.getText();
	
	// The same AC, encryption, PARI-only and delete values go to every record.
	for (int i=0; i<ppDevDataRecords.length; i++) {

		if (ac != null) 
			ppDevDataRecords[i].setField(PpDevDataRecord.IDX_AC, ac);		

		UtilMisc.setRecordFromTristateCheckbox(ppDevDataRecords[i], checkBoxEncryption, PpDevDataRecord.IDX_ENCRYPT);

		if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUserDeviceSync)) {
			UtilMisc.setRecordFromTristateCheckbox(ppDevDataRecords[i], checkBoxSubscribeToPARIOnly, PpDevDataRecord.IDX_SUBSCRIBE_TO_PARI_ONLY);
		}
		// A ticked delete box sets Subscribed to No on every record.
		if (checkBoxDelSubscription.isSelected())  
			ppDevDataRecords[i].setField(PpDevDataRecord.IDX_SUBSCRIBED, OmiMessage.DECTSubscriptionStateType.No);
	}

	return ppDevDataRecords;
   }

   public int getSelectedPpDev() {
	   return selectedPpDev;
   }

    
    /**
     * This method initializes buttonOK	
     * @return RalvinixButton	
     */    
   protected RalvinixButton getButtonOK() {
      // Created once; the listener is attached only on that first call.
      if (buttonOK == null) {
    	  super.getButtonOK();
    	  
    	  buttonOK.setBounds(70, 15, 90, 25);
    	  buttonOK.addActionListener(new ActionListener() { 
               public void actionPerformed(ActionEvent e) {                                                 
               	
   				// The handler is deactivated and error markers are cleared before the main panel's
   				// changePpDev runs.
   				utilChangeHandler.deactivate();
   				utilErrorComp.clearComponents(); 
                
   				ppDevMainPanel.changePpDev();               	
               }
           });
      }
      return buttonOK;
   }

   /**
    * This method initializes buttonCancel	
    * @return RalvinixButton	
    */    
   protected RalvinixButton getButtonCancel() {
      if (buttonCancel == null) {
    	  
    	  super.getButtonCancel();
    	  
    	  buttonCancel.setBounds(230, 15, 90, 25);
    	  buttonCancel.addActionListener(new ActionListener() { 
         public void actionPerformed(ActionEvent e) {    
       	  // Cancel writes nothing back; the main panel removes this panel.
       	  utilChangeHandler.deactivate();
       	  ppDevMainPanel.removePpDevDetailPanel();         	  
         }
      });            
   }
   	return buttonCancel;
  }
   

   /**
    * Sets initial focus for the first enabled entry.
    */
   public void requestDefaultFocusInWindow() {
	   // Focus goes to the first enabled of IPEI, then auth code, then the encryption box. For
	   // several Fixed devices IPEI is disabled, so the auth code gets focus.
	   if      (textFieldIPEI.isEnabled())
		   textFieldIPEI.requestFocusInWindow();
       else if (textFieldDECTAuthCode.isEnabled())
    	   textFieldDECTAuthCode.requestFocusInWindow();
	   else
		   checkBoxEncryption.requestFocusInWindow();
   }
}
