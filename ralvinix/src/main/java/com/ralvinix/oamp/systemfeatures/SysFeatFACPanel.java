/*
 * Shows the feature access codes in a single tab: a read-only prefix field, then one row per
 * feature type, each row made of a label, an enable check box and a code text field. Rows come
 * from the feature-type enumeration in ordinal order. The same index links a row, its array slot
 * and the entry in the FAC list that is sent or received. Data arrive through the two data-handler
 * notifications registered in the constructor, which fill the prefix field and the rows. In the
 * config navigation panel the rows are editable: OK sends the rows as a new list and commits it,
 * Cancel asks for the stored list again, and error notifications mark the faulty field, while in
 * any other panel everything is disabled and errors are ignored.
 */
package com.ralvinix.oamp.systemfeatures;

import static com.ralvinix.util.UtilSpy.SpyIdEnum.GUI_DB;
import static com.ralvinix.util.UtilSpy.SpyIdEnum.GUI_MSG;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.gui.GuiMain.GuiNavPanelTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilText;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.CommonDataHandler.FACListClass;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.FACFeatureType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.errorCodes;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixTabbedPane;
import com.ralvinix.style.RalvinixTextField;
import com.ralvinix.util.UtilSpy;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;

public class SysFeatFACPanel extends RalvinixPanel implements CommonDataNotificationInterface,GuiComponentActivationInterface
{

    private static final long serialVersionUID = 1L;

    /**
     * Fixed panel size; the tabbed pane takes the same height and width so it fills the panel.
     */
    private static final int panelHeight	 = 410;
    private static final int panelWidth	     = 800;

    private static final int tabbedPaneHeight = panelHeight;
    private static final int tabbedPaneWidth  = panelWidth;

    private GuiUtilButtonBar    panelButtonBar    = null;

    private RalvinixTabbedPane    tabbedPaneFAC     = null;
    private RalvinixPanel         tabFAC            = null;
    private RalvinixPanel         panelFAC          = null;

    private RalvinixTextField     textFieldFACNumber   = null;

    /**
     * Number of feature types that get a row; set once in getPanelFAC and used as the loop bound
     * when sending, clearing and filling rows, so types past it are never touched.
     */
    private int				    activeFACNumber   = 0;
    /**
     * Row editors indexed by feature-type ordinal, from 0 to activeFACNumber - 1.
     */
    private FACCodeEditorClass  activeFACArray[]  = null;

    private GuiNavPanelTypeEnum guiNavPanelType   = null;
    private CommonDataHandler   commonDataHandler = null;
    /**
     * Created only for the config panel and left null when read-only, so every use sits behind an
     * isEditable check or in a button listener whose bar is only shown when editable.
     */
    private UtilErrorComp       utilErrorComp     = null;
    /**
     * Cleared in initialize for every navigation panel type other than GUI_NAV_PANEL_CONFIG.
     */
    private boolean             isEditable        = true;
    private OmiManagement       omiManagement     = null;


    // inner class for FAC items:
    private class FACCodeEditorClass
    {
        /**
         * Layout of one row: rows stack 35 pixels apart from y = 65, below the prefix row at y =
         * 30, with label, check box and field placed left to right.
         */
        private static final int   xPosLabel	  = 30;
        private static final int   yStartLabel	  = 65;
        private static final int   yDiffLabel     = 35;
        private static final int   xSizeLabel 	  = 190;
        private static final int   ySizeLabel 	  = 31;
        
        private static final int   xPosCheckBox	  = 227;

        private static final int   xPosTextField  = 260;
        private static final int   xSizeTextField = 230;
        private static final int   ySizeTextField = 18;
        
    	private int yPos;
        private RalvinixLabel         label         = null;
        private GuiUtilCheckBox     checkBox      = null;
        private GuiUtilTextField    textField     = null;
        
        /**
         * Builds one row and adds it straight into panelFAC, so panelFAC and panelButtonBar must
         * already exist; both the check box and the text field report edits to the button bar's
         * change handler. Example: the type with ordinal 2 lands at yPos = 65 + 35 * 2 = 135, and
         * its check box is drawn 3 pixels higher at 132.
         */
        private FACCodeEditorClass(OmiMessage.FACFeatureType type)
        {
        	yPos = yStartLabel + (yDiffLabel * type.ordinal());
        	label             = new RalvinixLabel("<html>"+type.toString()+"</html>", xPosLabel, yPos, xSizeLabel, ySizeLabel);
            checkBox          = new GuiUtilCheckBox(panelButtonBar.utilChangeHandler, xPosCheckBox, yPos-3);
            textField         = new GuiUtilTextField(panelButtonBar.utilChangeHandler);

            textField.setBounds(xPosTextField,yPos,xSizeTextField,ySizeTextField);
        	panelFAC.add(label);
        	panelFAC.add(checkBox);
        	panelFAC.add(textField);

        	if (isEditable)
        	{
        	    // Registers label and field under the enum name, the same key an error
        	    // notification later passes as its bad attribute to find the field to mark.
        	    utilErrorComp.put(type.name(), label, textField);
        	}
        }
    }


    public SysFeatFACPanel(GuiNavPanelTypeEnum guiNavPanelType, CommonDataHandler commonDataHandler)
    {
        super();
        this.commonDataHandler = commonDataHandler;
        // From here on the panel receives both notifications: FACPrefix fills the number field and
        // FACList fills the rows.
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.FACPrefix, this);
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.FACList, this);

        this.guiNavPanelType = guiNavPanelType;
        omiManagement	     = GuiMain.getOmiManagementObject();
        
        initialize();
    }

    private void initialize()
    {
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.setSize(new Dimension(panelWidth, panelHeight));
        // Only the config navigation panel gets the error-mark helper and editable controls.
        if (guiNavPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG)
        {
    	    utilErrorComp     = new UtilErrorComp();        	
        }
        else
        {
            isEditable = false;
        }

        this.add(getTabbedPaneFAC());
    }

    private RalvinixTabbedPane getTabbedPaneFAC()
    {
        if (tabbedPaneFAC == null)
        {
            tabbedPaneFAC = new RalvinixTabbedPane();
            tabbedPaneFAC.setPreferredSize(new Dimension(tabbedPaneWidth, tabbedPaneHeight));
            tabbedPaneFAC.setMaximumSize(new Dimension(tabbedPaneWidth, tabbedPaneHeight));
            tabbedPaneFAC.setAlignmentX(Component.LEFT_ALIGNMENT);

            tabbedPaneFAC.addTab(UtilLocale.getString("TXT_FEATURE_ACCESS_CODES"), null, getTabFAC(), null);
        }
        return tabbedPaneFAC;
    }

    private RalvinixPanel getTabFAC()
    {
        if (tabFAC == null)
        {
        	tabFAC = new RalvinixPanel();
            tabFAC.setLayout(new BoxLayout(tabFAC, BoxLayout.Y_AXIS));
            tabFAC.add(Box.createRigidArea(new Dimension(0, 10)));

            // The button bar must exist before getPanelFAC builds rows, because each row hooks its
            // controls to the bar's change handler; it is created even for a read-only panel but
            // only added to the tab when editable.
            getPanelButtonBar();
            tabFAC.add(getPanelFAC());
            if (isEditable)
            {
            	tabFAC.add(panelButtonBar);
            }
        }
        return tabFAC;
    }

    private GuiUtilButtonBar getPanelButtonBar()
    {
        if (panelButtonBar == null)
        {
            panelButtonBar = new GuiUtilButtonBar(panelWidth);
            panelButtonBar.buttonOK.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    panelButtonBar.utilChangeHandler.deactivate();
                	// Clears earlier error marks before sending, so only errors from this attempt
                	// stay marked.
                	utilErrorComp.clearComponents();
                    changeFAC();
                }
            });
            panelButtonBar.buttonCancel.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    panelButtonBar.utilChangeHandler.deactivate();
                    // Cancel does not restore the fields locally; it asks the data handler for the
                    // FAC list again.
                    commonDataHandler.sendGetReq(CommonDataItemEnum.FACList);
                	utilErrorComp.clearComponents();
                }
            });
        }
        return panelButtonBar;
    }

    private RalvinixPanel getPanelFAC()
    {
        if (panelFAC == null)
        {
            GuiUtilText.setFACFeatureTypeGuiValues();
            panelFAC = new GuiUtilBorderPanel(320);

            RalvinixLabel labelFACNumber = new RalvinixLabel();
            labelFACNumber.setBounds(30, 30, 190, 31);
            labelFACNumber.setText("<html>" + UtilLocale.getString("TXT_FAC_NUMBER") + "</html>");
            panelFAC.add(labelFACNumber, null);
            panelFAC.add(getTextFieldFACNumber(), null);

            // Starts from the full count of feature types. Example: with six types and no unbound
            // devices, four rows are built, for ordinals 0 to 3, and the last two types get no
            // row.
            activeFACNumber = OmiMessage.FACFeatureType.values().length;
        	if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUnboundDevices) == false)
        	{
                // Without unbound devices the last two FAC types are not shown
        		activeFACNumber -= 2;
        	}
        	
        	activeFACArray = new FACCodeEditorClass[activeFACNumber];

            for (int i = 0; i < activeFACNumber; i++)
            {
                activeFACArray[i] = new FACCodeEditorClass(OmiMessage.FACFeatureType.values()[i]);
            }

            if (!isEditable)
            {
                // Runs after the rows are added, so disabling the border panel covers the prefix
                // field and every row.
                UtilSetPanelEditable.setDisabled(panelFAC);
            }
        }
        return panelFAC;
    }

    private RalvinixTextField getTextFieldFACNumber()
    {
        if (textFieldFACNumber == null)
        {
            textFieldFACNumber = new RalvinixTextField();
            textFieldFACNumber.setBounds(new Rectangle(260, 30, 230, 18));
            // The prefix is display only; it is set from FACPrefix notifications.
            textFieldFACNumber.setEditable(false);
        }
        return textFieldFACNumber;
    }

    /**
     * Builds a FAC list from the shown rows, pairing each row with the feature type of the same
     * ordinal, sends it and then commits the FACList item; list slots at or past activeFACNumber
     * are left as the FACListClass constructor made them.
     */
    public void changeFAC()
    {
        FACListClass faclc = new CommonDataHandler.FACListClass();

        for (int i = 0; i < activeFACNumber; i++)
        {
            faclc.FACArr[i] = new FACListClass.FACClass();
            faclc.FACArr[i].feature = OmiMessage.FACFeatureType.values()[i];
            faclc.FACArr[i].enable  = activeFACArray[i].checkBox.isSelected();
            faclc.FACArr[i].fac     = activeFACArray[i].textField.getText();
            UtilSpy.spyOut(GUI_DB,this, "Setting FAC '"+faclc.FACArr[i].feature.name()+"' = "+faclc.FACArr[i].enable+ ",'"+faclc.FACArr[i].fac+"'");
        }

        commonDataHandler.sendSetFAC(faclc);
        commonDataHandler.commitChangesToOmm(CommonDataItemEnum.FACList);
    }
    
    /**
     * Resets every shown row to unchecked and empty; used when all FAC entries are reported
     * deleted.
     */
    private void cleanFACControls()
    {
        for (int i = 0; i < activeFACNumber; i++)
        {
            activeFACArray[i].checkBox.setSelected(false);
            activeFACArray[i].textField.setText("");
        }
    }

    @Override
    public void processCommonDataErrorNotification(DataNotificationEnum dne, CommonDataItemEnum item,OmiMessage omiMessage)
    {
        String errCode = omiMessage.getAttribVal(OmiMessage.attribIds.errCode.name());
        String bad     = omiMessage.getAttribVal(OmiMessage.attribIds.bad.name());
        String maxLen  = omiMessage.getAttribVal(OmiMessage.attribIds.maxLen.name());

        String         labelText = null;
        JComponent     field = null;
        errorCodes     ec    = null;

        // Error handling:
        if (isEditable == false) // no error handling required
        {
            return;
        }

    	if (errCode == null) // no error 
		{
    		return;
		}
		
		UtilSpy.spyError(GUI_MSG, this, "Common data error notification: "+dne.toString()+",item="+item.toString()+",errCode="+errCode+",bad="+bad+",maxLen="+maxLen);

		// A code that is not an errorCodes constant leaves ec null, which later yields the generic
		// unknown-error message rather than an exception.
		try
        {
            ec = errorCodes.valueOf(errCode);
        }
        catch (java.lang.IllegalArgumentException e)
        {
            UtilSpy.spyError(GUI_MSG, this, "Common data error notification: Unknown errorCode=" + errCode);
            ec = null;
        }

        if (bad != null)
		{
            // Errors on the prefix attribute end here with nothing marked and no message.
            if (bad.equals(attribIds.prefix.name()))
            {
                return; // prefix errors are not shown
            }
            else if (ec == errorCodes.EExist)
            {
            	// The loop checks all feature types, not just the shown rows; an EExist whose bad
            	// names one of them is reported with the separate InternalEExistNotUnique message.
            	for (int i=0; i<FACFeatureType.values().length; i++)
            	{
            		if (bad.equals(FACFeatureType.values()[i].name()))
            		{
            			// A duplicate FAC gets its own error description
            			ec = errorCodes.InternalEExistNotUnique;
            			break;
            		}
            	}
            }

            // Marks the field registered under bad and enables Cancel so the stored values can be
            // reloaded; if bad has no registered field, nothing is marked.
            field = utilErrorComp.getField(bad);
            if (field != null)
            {
                utilErrorComp.markComponent(field);
                panelButtonBar.buttonCancel.setEnabled(true);
            }
            // The label text names the faulty item inside the error message; it stays null when
            // the notification has no bad attribute.
            labelText = utilErrorComp.getLabelText(bad);
		}

		if (ec != null)
		{
			GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(ec, labelText, maxLen));
		}
		else
		{
			GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
		}
	}

	@Override
    public void processCommonDataNotification(DataNotificationEnum dne, CommonDataItemEnum item)
    {
        FACListClass       faclc    = null;
        String             fac      = null;
        GuiUtilCheckBox    checkBox = null;
        RalvinixTextField    textField = null;

        UtilSpy.spyOut(GUI_MSG, this,"Common data notification: "+dne.toString()+","+item.toString());
        // FACList updates the rows, FACPrefix updates the number field, and any other item is only
        // logged.
        if (item == CommonDataItemEnum.FACList)
        {
            // A delete-all clears the rows without reading the list.
            if (dne == DataNotificationEnum.DATA_DELETED_ALL)
            {
                UtilSpy.spyOut(GUI_DB,this, "Delete all FAC entries");
                cleanFACControls();
            }
            else
            {
		        try
		        {
		            faclc = (FACListClass) commonDataHandler.getData(CommonDataItemEnum.FACList);
		        }
		        catch (DataNotAvaillableException ex)
		        {
		            UtilSpy.spyError(GUI_DB,this, "Reading "+CommonDataItemEnum.FACList+" failed");
		            return;
		        }
		        // Entries are matched to rows by position, not by their feature field; the loop
		        // stops at the shorter of the list and the shown rows, so entries for types
		        // without a row are ignored, and null entries leave their row unchanged.
		        for (int i=0; i<faclc.FACArr.length && i<activeFACNumber; i++)
		        {
		            if (faclc.FACArr[i] != null)
		            {
		                checkBox  = activeFACArray[i].checkBox;
		                textField = activeFACArray[i].textField;
		                UtilSpy.spyOut(GUI_DB,this, "Reading FAC '"+faclc.FACArr[i].feature.name()+"'="+faclc.FACArr[i].enable+ ",'"+faclc.FACArr[i].fac+"'");
		                if (checkBox != null)
		                {
		                    checkBox.setSelected(faclc.FACArr[i].enable);
		                }
		                if (textField != null)
		                {
		                    textField.setText(String.valueOf(faclc.FACArr[i].fac));
		                }
		            }
		        }
            }
        }
        else if (item == CommonDataItemEnum.FACPrefix)
        {
            try
            {
                // A failed read is logged and leaves the field's current text in place.
                fac = (String) commonDataHandler.getData(CommonDataItemEnum.FACPrefix);
                UtilSpy.spyOut(GUI_DB,this, "Reading "+CommonDataItemEnum.FACPrefix+"='"+fac+"'");
            }
            catch (DataNotAvaillableException ex)
            {
                UtilSpy.spyError(GUI_DB,this, "Reading "+CommonDataItemEnum.FACPrefix+" failed");
                return;
            }
            getTextFieldFACNumber().setText(fac);
        }
    }

	@Override
	public void componentDeactivated()
	{
	}

	@Override
	public void componentActivated(Component component)
	{
		// Only the editable panel wires focus and keys: activation focuses the first row's check
		// box and hands the root pane to the change handler.
		if (isEditable)
		{
            activeFACArray[0].checkBox.requestFocusInWindow();
		    panelButtonBar.utilChangeHandler.initRootPane(this.getRootPane());	
		    // Cancel is the default button, so pressing Enter triggers Cancel rather than OK.
		    this.getRootPane().setDefaultButton(panelButtonBar.buttonCancel);
		}
	}
}
