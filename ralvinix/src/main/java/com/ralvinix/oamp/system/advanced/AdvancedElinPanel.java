package com.ralvinix.oamp.system.advanced;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.CommonDataHandler.ElinClass;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.errorCodes;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;

/**
 * Card with settings for 
 * - Emergency Location Identification Number
@ingroup systemAdvancedPkg */
public class AdvancedElinPanel extends RalvinixPanel {

	private static final long serialVersionUID = 1L;

	private static final int panelWidth = 800;
	private static final int tabbedPaneWidth = 800;

	//--- Attribute -----------------------------------------------------------------------
	// callback to CommonDataHandler et. al. for DB interaction
	private CommonDataHandler commonDataHandler = null;
	
	// flag holding the information whether this panel is editable or not (used for field validation)
	private boolean isEditable = false;

	// tabbed with settings (used for switching to a different card if an error like invalid field input occurs
	private GuiUtilTabbedPane tabbedPaneSysSet = null;
	
	/// errorComp holds the GUI elements on the panel in a key->value (<attrib name>, <UI element>) store to
	/// allow correct display on user input or DB update errors. Only needed for editable panels.
	private UtilErrorComp errorComp = null;
	
	//--- GUI components ------------------------------------------------------------------
	/// panel frame for elin settings
	private GuiUtilBorderPanel panelElin = null;
	/// check box "enabled"
	private GuiUtilCheckBox checkBoxEnabled = null;
	/// textfield holding the Elin number
	private GuiUtilTextField textFieldNumber = null;
	/// panel with OK/Cancel button
	private GuiUtilButtonBar panelElinButtonBar = null;

	
	//--- CommonDataHandler notification processing ---------------------------------------
	/**
	 * callback notification class for CommonDataHandler.
	 * If new element infos are available in the DB, processCommonDataNotification is called for interested parties to update their content
	 */
	private class CommonDataNotificationHandler implements CommonDataHandler.CommonDataNotificationInterface {
		@Override
		public void processCommonDataNotification(DataNotificationEnum dne, CommonDataItemEnum cdie) {
			if (cdie == CommonDataItemEnum.Elin) {
				ElinClass elin = new ElinClass();
				try {
					// The local ElinClass is replaced by the stored object. On
					// DataNotAvaillableException the method returns before the fields are touched,
					// so they keep their previous values.
					elin = (ElinClass) commonDataHandler.getData(cdie);
					UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + cdie.name() + ":");
					UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + elin.enable + "', '" + elin.elinNumber + "'");
				} catch (DataNotAvaillableException e) {
					UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + cdie.name() + " failed");
					return;
				}
				// Any unsaved edits in the fields are overwritten with the values read from the
				// DB.
				checkBoxEnabled.setSelected(elin.enable);
				textFieldNumber.setText(elin.elinNumber);
			}
		}

		@Override
		public void processCommonDataErrorNotification(DataNotificationEnum dne, CommonDataItemEnum cdie, OmiMessage message) {
			String errCode = message.getAttribVal(OmiMessage.attribIds.errCode.name());
			String bad = message.getAttribVal(OmiMessage.attribIds.bad.name());
			String maxLen = message.getAttribVal(OmiMessage.attribIds.maxLen.name());
			String info = message.getAttribVal(OmiMessage.attribIds.info.name());
			JComponent viewComp = null;

			// The isEditable guard also keeps errorComp from being used on read-only panels, where
			// it stays null. Messages without an errCode are ignored.
			if (isEditable && (errCode != null)) {
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "Common data error notification: " + dne.toString() + ",item=" + cdie
						+ ",errCode=" + errCode + ",bad=" + bad + ",maxLen=" + maxLen);
				if (info != null) UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "   info=" + info);
				errorCodes errCodeVal = null;
				try {
					// An errCode with no matching enum name leaves errCodeVal null, which selects
					// the generic unknown-error text below.
					errCodeVal = errorCodes.valueOf(errCode);
				} catch (IllegalArgumentException e) {
					UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "Common data error notification: Unknown errorCode=" + errCode);
				}
				String fieldTxt = null;
				// bad names the rejected attribute. Only elinNumber is registered in errorComp, so
				// that is the name it can resolve to a label and field.
				if (bad != null) {
					fieldTxt = errorComp.getLabelText(bad);
				}
				if (errCodeVal != null)
					GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(errCodeVal, fieldTxt, maxLen));
				else
					GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
				if (bad != null) {
					viewComp = errorComp.getField(bad);
					if (viewComp != null) {
						errorComp.markComponent(viewComp);
					}
					// The OK and Cancel handlers deactivate the change handler before sending, so
					// it is reactivated here to let the user correct the marked field and
					// resubmit.
					panelElinButtonBar.utilChangeHandler.activateOnError();					
				}
			}
		}
	}	// inner class CommonDataNotificationHandler

	
	//--- CTOR AdvancedElinPanel ----------------------------------------------------------------
	/**
	 * CTOR
	 * @param aCommonDataHandler callback to CommonDataHandler et. al. for DB interactions
	 * @param aTabbedPaneSysSet tabbed with settings (used for switching to a different card if an error like invalid field input occurs
	 * @param aIsEditable flag holding the information whether this panel is editable or not (used for field validation)
	 */
	public AdvancedElinPanel(CommonDataHandler aCommonDataHandler, GuiUtilTabbedPane aTabbedPaneSysSet, 
			boolean aIsEditable) {

		commonDataHandler = aCommonDataHandler;
		tabbedPaneSysSet = aTabbedPaneSysSet;
		isEditable = aIsEditable;
		
		if (this.isEditable) {
			errorComp = new UtilErrorComp();
		}
		// button bar is created first, its change handler is needed by the input fields
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// getCheckBoxEnabled and getTextFieldNumber dereference
		// panelElinButtonBar.utilChangeHandler, so moving this call below getPanelElin would throw
		// a NullPointerException.
		getPanelElinButtonBar();
		add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight)); 
		add(getPanelElin());
		// The listener is registered after the fields exist, since the handler writes into
		// checkBoxEnabled and textFieldNumber.
		commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.Elin, new CommonDataNotificationHandler());
		// The button bar is always built because the input fields need its change handler, but it
		// is only shown on editable panels. errorComp, which its listeners use, exists only in
		// that case too.
		if (isEditable) add(panelElinButtonBar);
	}

	
	//--- GUI components creation ---------------------------------------------------------
	/**
	 * getter for panelElin
	 * @return panel with elin settings
	 */
    private RalvinixPanel getPanelElin() {
	    if(panelElin == null) {
	    	panelElin = new GuiUtilBorderPanel(100, UtilLocale.getString("TXT_EMERGENCY_LOCATION_IDENTIFICATION_NUMBER"));
	    	// With a null layout every child needs explicit bounds. Label rows at y=25 and y=60
	    	// line up with the check box (240,25) and the text field (245,60).
	    	panelElin.setLayout(null);
	    	panelElin.setAlignmentX(Component.LEFT_ALIGNMENT);
	    	
	    	// label "emergency location identification number enabled
            RalvinixLabel label2 = new RalvinixLabel();
            label2.setBounds(30, 25, 200, 31);
            label2.setTextHtml(UtilLocale.getString("TXT_ENABLED"));
	    	
            // label "emergency location identification number"
            RalvinixLabel label5 = new RalvinixLabel();
            label5.setBounds(30, 60, 200, 31);
            label5.setTextHtml(UtilLocale.getString("TXT_NUMBER"));

            panelElin.add(label2  );
            panelElin.add(getCheckBoxEnabled());
            panelElin.add(label5  );
            panelElin.add(getTextFieldNumber());
            
            if (isEditable) {
            	// register components for error checking, when DB response with error info comes in
            	errorComp.put(attribIds.elinNumber.name(), label5, textFieldNumber);
            }
            else {
            	// A read-only panel disables all its children instead of registering them for
            	// error display.
            	UtilSetPanelEditable.setDisabled(panelElin);
            }
	    }

	    return panelElin;
	}

    
	// GuiUtilCheckBox 	checkBoxEnabled
    /**
     * getter for checkBoxEnabled
     * @return enable emergency location identification number
     */
    private GuiUtilCheckBox getCheckBoxEnabled() {
        if(checkBoxEnabled == null) {
        	checkBoxEnabled = new GuiUtilCheckBox(panelElinButtonBar.utilChangeHandler, 240, 25);
        }
        
        return checkBoxEnabled;
    }

   
    // GuiUtilTextField textFieldNumber
    /**
     * getter for textFieldNumber
     * @return emergency location identification number
     */
    private GuiUtilTextField getTextFieldNumber() {
        if(textFieldNumber == null) {
        	textFieldNumber = new GuiUtilTextField(panelElinButtonBar.utilChangeHandler);
        	textFieldNumber.setBounds(245, 60, 260, 18);
        }
        
        return textFieldNumber;
    }

    
    /**
     * getter for panelElinButtonBar
     * @return OK/Cancel button bar
     */
    private GuiUtilButtonBar getPanelElinButtonBar() {
        if(panelElinButtonBar == null) {
        	panelElinButtonBar  = new GuiUtilButtonBar(panelWidth, tabbedPaneSysSet);
			panelElinButtonBar.buttonOK.addActionListener( 
					new java.awt.event.ActionListener() { 
				      public void actionPerformed(java.awt.event.ActionEvent e) {
				          // Marks from an earlier error are cleared before the new request, so
				          // only errors reported for this commit end up marked.
				          panelElinButtonBar.utilChangeHandler.deactivate();
				          errorComp.clearComponents();
  				          changeElin();	
				      }
					});
			panelElinButtonBar.buttonCancel.addActionListener( 
					new java.awt.event.ActionListener() { 
				      public void actionPerformed(java.awt.event.ActionEvent e) {
				          panelElinButtonBar.utilChangeHandler.deactivate();
				          errorComp.clearComponents();
				  		  // Cancel discards local edits by requesting the stored Elin again rather
				  		  // than restoring the fields directly.
				  		  commonDataHandler.sendGetReq(CommonDataItemEnum.Elin);
				      }
					});
        }

        return panelElinButtonBar;
    }

    /**
     * get data from panel's GUI fields an pass these to the CommonDataHandler
     */
	private void changeElin() {
		ElinClass elin = new ElinClass();
		elin.enable= checkBoxEnabled.isSelected();
		elin.elinNumber = textFieldNumber.getText();
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Setting " + CommonDataItemEnum.Elin.name() + ":  '" + elin.enable + "', '" + elin.elinNumber + "'");
		// The values are stored first and then committed, so commitChangesToOmm sends the data
		// just taken from the fields.
		commonDataHandler.setData(CommonDataItemEnum.Elin, elin);
		commonDataHandler.commitChangesToOmm(CommonDataItemEnum.Elin);
	}
}
