/*
 * Shows one SIP profile in a detail panel with a General tab. The tab has three server columns
 * (primary, secondary, tertiary), each with proxy, registrar and outbound proxy server and port
 * fields. It is editable only for the config navigation type. In that case OK hands the change to
 * the main panel, which can call getRecordDetailData to build a record from the fields.
 * setDetailData fills the fields from a record and must run after initialize has built the tab.
 * Error names from OMI messages are mapped to a row label and a column field, so getErrorLabelText
 * and markErrorComponent can point at the field that failed.
 */
package com.ralvinix.oamp.system.sip;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.guiutil.GuiUtilDetailPanel;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.system.SystemUtil;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.SIPProfileHandler;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

public class SIPProfileDetailPanel
    extends GuiUtilDetailPanel
{
	private static final long serialVersionUID = 1L;
	/**
	 * Owning panel; OK calls its changeRecord and Cancel calls its removeDetailPanel.
	 */
	private SIPProfileMainPanel mainPanel = null;
	/**
	 * Decides editability in initialize: only GUI_NAV_PANEL_CONFIG makes the panel editable.
	 */
	private GuiMain.GuiNavPanelTypeEnum  guiNavPanelType = null;
	
	private RalvinixPanel tabGeneral = null;
	
	/**
	 * Each array is indexed 0..2 by server column: 0 primary, 1 secondary, 2 tertiary.
	 */
	private GuiUtilTextField[] textFieldProxyServer = new GuiUtilTextField[3];
	private GuiUtilTextField[] textFieldProxyPort = new GuiUtilTextField[3];
	private GuiUtilTextField[] textFieldRegServer = new GuiUtilTextField[3];
	private GuiUtilTextField[] textFieldRegPort = new GuiUtilTextField[3];
	private GuiUtilTextField[] textFieldOutbProxyServer = new GuiUtilTextField[3];
	private GuiUtilTextField[] textFieldOutbProxyPort = new GuiUtilTextField[3];
	
    /**
     * Id of the profile last shown by setDetailData, copied into records built from the fields.
     */
    private int selectedId = 0;
	
	private RalvinixButton buttonOK = null;
	private RalvinixButton buttonCancel = null;
	/**
	 * Created only in config mode and stays null otherwise, so the text fields are then built with
	 * a null handler.
	 */
	private GuiUtilChangeHandler utilChangeHandler = null;
	
	// error handling
	private UtilErrorComp utilErrorComp = null;
	
	// flag indicating whether current panel is editable or not
	private boolean isEditable = false;
    
    // tool to read and validate field values
	private SystemUtil.ToolsSystem toolsSystem = null;
	
	public SIPProfileDetailPanel(SIPProfileMainPanel mainPanel, GuiMain.GuiNavPanelTypeEnum guiNavPanelType,
        SIPProfileHandler sipProfileHandler, UtilErrorComp utilErrorComp)
	{
		super(240, 210);
		
		this.mainPanel = mainPanel;
		this.guiNavPanelType = guiNavPanelType;
		this.utilErrorComp = utilErrorComp;
        
		initialize();
	}
	
	private void
	initialize()
	{
		// isEditable must be true before getButtonCancel first runs, because the Cancel position
		// depends on it; the change handler line below is that first call.
		if (guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG)
		{
			toolsSystem = new SystemUtil.ToolsSystem(utilErrorComp);
			isEditable = true;
			
			// The change handler must exist before getTabGeneral, which runs below, because each
			// text field is created with it.
			utilChangeHandler = new GuiUtilChangeHandler(
				getButtonOK(), getButtonCancel(), false);
			
			panelButtonBar.add(getButtonOK());
		}
		
		// The Cancel button is added in both modes, after OK when OK is present.
		panelTabbed.addTab(UtilLocale.getString("TXT_GENERAL"), getTabGeneral());
		panelButtonBar.add(getButtonCancel());
	}
	
	private RalvinixButton
	getButtonOK()
	{
		if (buttonOK == null)
		{
			buttonOK = new RalvinixButton();
			buttonOK.setBounds(70, 15, 90, 25);
			buttonOK.setText(UtilLocale.getString("TXT_OK"));
			// OK starts disabled, so it cannot fire before the change handler has been set up.
			buttonOK.setEnabled(false);
			
			// anonymous inner class implementing button action
			// during setup, button is disabled, i.e. no action
			buttonOK.addActionListener(
				new ActionListener ()
				{
				// Turns off change handling and clears any earlier error markers, then lets the
				// main panel apply the change.
				public void
				actionPerformed(ActionEvent e)
				{
					// deactivate button and change handling
					utilChangeHandler.deactivate();
                    
                    // clean up error handling
                    utilErrorComp.clearComponents();
                    
					mainPanel.changeRecord();
				}
			});
		}
		return buttonOK;
	}
	
	private RalvinixButton
	getButtonCancel()
	{
		if (buttonCancel == null)
		{
			buttonCancel = new RalvinixButton();
			// The editable layout puts Cancel at x 230, to the right of OK at x 70; the read-only
			// layout has no OK and puts Cancel at x 150.
			if (this.isEditable)
			{
				buttonCancel.setBounds(230, 15, 90, 25);
			}
			else
			{
				buttonCancel.setBounds(150, 15, 90, 25);
			}
			buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));
			
			// anonymous inner class implementing button action
			buttonCancel.addActionListener(
				new ActionListener ()
				{
				public void
				actionPerformed(ActionEvent e)
				{
					// deactivate button and change handling
					if (isEditable)
					{
						utilChangeHandler.deactivate();
					}
					
					// remove current detail panel again
					mainPanel.removeDetailPanel();
				}
			});
		}
		return buttonCancel;
	}
	
	private RalvinixPanel
	getTabGeneral()
	{
		if (tabGeneral == null)
		{
			// The column headers at x 180, 320 and 460 match the field x positions 180+140*i for i
			// = 0, 1, 2.
			RalvinixLabel labelPrimary = new RalvinixLabel();
            labelPrimary.setBounds(180, 15, 160, 16);
			labelPrimary.setText(UtilLocale.getString("TXT_PRIMARY"));
			RalvinixLabel labelSecondary = new RalvinixLabel();
            labelSecondary.setBounds(320, 15, 160, 16);
			labelSecondary.setText(UtilLocale.getString("TXT_SECONDARY"));
			RalvinixLabel labelTertiary = new RalvinixLabel();
            labelTertiary.setBounds(460, 15, 160, 16);
			labelTertiary.setText(UtilLocale.getString("TXT_TERTIARY"));

			// The row labels run from y 45 to 195 in steps of 30, the same y values the field
			// getters use.
			RalvinixLabel labelProxyServer = new RalvinixLabel();
			labelProxyServer.setBounds(10, 45, 160, 16);
			labelProxyServer.setText(UtilLocale.getString("TXT_PROXY_SERVER"));
			RalvinixLabel labelProxyPort = new RalvinixLabel();
			labelProxyPort.setBounds(10, 75, 160, 16);
			labelProxyPort.setText(UtilLocale.getString("TXT_PROXY_PORT"));
			RalvinixLabel labelRegServer = new RalvinixLabel();
			labelRegServer.setBounds(10, 105, 160, 16);
			labelRegServer.setText(UtilLocale.getString("TXT_REGISTRAR_SERVER"));
			RalvinixLabel labelRegPort = new RalvinixLabel();
			labelRegPort.setBounds(10, 135, 160, 16);
			labelRegPort.setText(UtilLocale.getString("TXT_REGISTRAR_PORT"));
			RalvinixLabel labelOutProxyServer = new RalvinixLabel();
			labelOutProxyServer.setBounds(10, 165, 160, 16);
			labelOutProxyServer.setText(UtilLocale.getString("TXT_OUTBOUND_PROXY_SERVER"));
			RalvinixLabel labelOutProxyPort = new RalvinixLabel();
			labelOutProxyPort.setBounds(10, 195, 160, 16);
			labelOutProxyPort.setText(UtilLocale.getString("TXT_OUTBOUND_PROXY_PORT"));
			
			tabGeneral = new RalvinixPanel();
			tabGeneral.setLayout(null);
			
			tabGeneral.add(labelPrimary);
			tabGeneral.add(labelSecondary);
			tabGeneral.add(labelTertiary);
			tabGeneral.add(labelProxyServer);
			tabGeneral.add(labelProxyPort);
			tabGeneral.add(labelRegServer);
			tabGeneral.add(labelRegPort);
			tabGeneral.add(labelOutProxyServer);
			tabGeneral.add(labelOutProxyPort);
			// Fields are created here through the lazy getters, so every array slot is filled
			// before setDetailData or getRecordDetailData index them.
			for (int i = 0; i < 3; i++)
			{
				tabGeneral.add(getTextFieldProxyServer(i));
				tabGeneral.add(getTextFieldProxyPort(i));
				tabGeneral.add(getTextFieldRegServer(i));
				tabGeneral.add(getTextFieldRegPort(i));
				tabGeneral.add(getTextFieldOutbProxyServer(i));
				tabGeneral.add(getTextFieldOutbProxyPort(i));
			}
            
			// prepare error handling
			if (isEditable)
			{
                // Each error name maps to its row label and to the field in one column. Primary
                // errors use column 0, the secondary names column 1 and the tertiary names column
                // 2. The three columns share the row label, so getErrorLabelText gives the same
                // text for, say, proxyPort and tertiaryProxyPort.
                utilErrorComp.put(OmiMessage.SipProfileServerErrorType.proxyServer.name(),
                    labelProxyServer, textFieldProxyServer[0]);
                utilErrorComp.put(OmiMessage.SipProfileServerErrorType.proxyPort.name(),
                    labelProxyPort, textFieldProxyPort[0]);
                utilErrorComp.put(OmiMessage.SipProfileServerErrorType.regServer.name(),
                    labelRegServer, textFieldRegServer[0]);
                utilErrorComp.put(OmiMessage.SipProfileServerErrorType.regPort.name(),
                    labelRegPort, textFieldRegPort[0]);
                utilErrorComp.put(OmiMessage.SipProfileServerErrorType.outboundProxyServer.name(),
                    labelOutProxyServer, textFieldOutbProxyServer[0]);
                utilErrorComp.put(OmiMessage.SipProfileServerErrorType.outboundProxyPort.name(),
                    labelOutProxyPort, textFieldOutbProxyPort[0]);
                
                utilErrorComp.put(OmiMessage.SipProfileServerErrorType.secondaryProxyServer.name(),
                    labelProxyServer, textFieldProxyServer[1]);
                utilErrorComp.put(OmiMessage.SipProfileServerErrorType.secondaryProxyPort.name(),
                    labelProxyPort, textFieldProxyPort[1]);
                utilErrorComp.put(OmiMessage.SipProfileServerErrorType.secondaryRegServer.name(),
                    labelRegServer, textFieldRegServer[1]);
                utilErrorComp.put(OmiMessage.SipProfileServerErrorType.secondaryRegPort.name(),
                    labelRegPort, textFieldRegPort[1]);
                utilErrorComp.put(OmiMessage.SipProfileServerErrorType.secondaryOutboundProxyServer.name(),
                    labelOutProxyServer, textFieldOutbProxyServer[1]);
                utilErrorComp.put(OmiMessage.SipProfileServerErrorType.secondaryOutboundProxyPort.name(),
                    labelOutProxyPort, textFieldOutbProxyPort[1]);
                
                utilErrorComp.put(OmiMessage.SipProfileServerErrorType.tertiaryProxyServer.name(),
                    labelProxyServer, textFieldProxyServer[2]);
                utilErrorComp.put(OmiMessage.SipProfileServerErrorType.tertiaryProxyPort.name(),
                    labelProxyPort, textFieldProxyPort[2]);
                utilErrorComp.put(OmiMessage.SipProfileServerErrorType.tertiaryRegServer.name(),
                    labelRegServer, textFieldRegServer[2]);
                utilErrorComp.put(OmiMessage.SipProfileServerErrorType.tertiaryRegPort.name(),
                    labelRegPort, textFieldRegPort[2]);
                utilErrorComp.put(OmiMessage.SipProfileServerErrorType.tertiaryOutboundProxyServer.name(),
                    labelOutProxyServer, textFieldOutbProxyServer[2]);
                utilErrorComp.put(OmiMessage.SipProfileServerErrorType.tertiaryOutboundProxyPort.name(),
                    labelOutProxyPort, textFieldOutbProxyPort[2]);
            }
			else
			{
				// In read-only mode every field and label on the tab is disabled.
				UtilSetPanelEditable.setDisabled(tabGeneral);
			}
		}
		return tabGeneral;
	}
	
	private GuiUtilTextField
	getTextFieldProxyServer(int i)
	{
		// Created on first request and reused after that; i must be 0..2 or the array access
		// throws. For example, i = 2 puts the field at x 180+280 = 460, under the tertiary header.
		if (textFieldProxyServer[i] == null)
		{
			textFieldProxyServer[i] = new GuiUtilTextField(utilChangeHandler);
			textFieldProxyServer[i].setBounds(180+140*i, 45, 135, 18);
		}
		return textFieldProxyServer[i];
	}
	
	private GuiUtilTextField
	getTextFieldProxyPort(int i)
	{
		if (textFieldProxyPort[i] == null)
		{
			textFieldProxyPort[i] = new GuiUtilTextField(utilChangeHandler);
			// Port fields are 50 wide, while server fields are 135 wide.
			textFieldProxyPort[i].setBounds(180+140*i, 75, 50, 18);
		}
		return textFieldProxyPort[i];
	}

	private GuiUtilTextField
	getTextFieldRegServer(int i)
	{
		if (textFieldRegServer[i] == null)
		{
			textFieldRegServer[i] = new GuiUtilTextField(utilChangeHandler);
			textFieldRegServer[i].setBounds(180+140*i, 105, 135, 18);
		}
		return textFieldRegServer[i];
	}
	
	private GuiUtilTextField
	getTextFieldRegPort(int i)
	{
		if (textFieldRegPort[i] == null)
		{
			textFieldRegPort[i] = new GuiUtilTextField(utilChangeHandler);
			textFieldRegPort[i].setBounds(180+140*i, 135, 50, 18);
		}
		return textFieldRegPort[i];
	}
	
	private GuiUtilTextField
	getTextFieldOutbProxyServer(int i)
	{
		if (textFieldOutbProxyServer[i] == null)
		{
			textFieldOutbProxyServer[i] = new GuiUtilTextField(utilChangeHandler);
			textFieldOutbProxyServer[i].setBounds(180+140*i, 165, 135, 18);
		}
		return textFieldOutbProxyServer[i];
	}
	
	private GuiUtilTextField
	getTextFieldOutbProxyPort(int i)
	{
		if (textFieldOutbProxyPort[i] == null)
		{
			textFieldOutbProxyPort[i] = new GuiUtilTextField(utilChangeHandler);
			textFieldOutbProxyPort[i].setBounds(180+140*i, 195, 50, 18);
		}
		return textFieldOutbProxyPort[i];
	}
	
	// Complete UI by the provided detail data	
	public void
	setDetailData(SIPProfileHandler.SIPProfileRecord profile)
	{
		// Stores the profile id for later record building and puts it in the header, for example "
		// #3" after the profile text.
		selectedId = profile.id;
		labelHeaderBar.setText(UtilLocale.getString("TXT_SIP_PROFILE") + " #" + profile.id);
        
		for (int i = 0; i < 3; i++)
		{
			// Reads server i from the record and writes its three hosts as text and its three
			// ports with String.valueOf.
			SIPProfileHandler.SIPProfileServer server = profile.getSrvByIdx(i);
			
			textFieldProxyServer[i].setText(server.proxyServer);
            textFieldProxyPort[i].setText(String.valueOf(server.proxyPort));
            textFieldRegServer[i].setText(server.regServer);
            textFieldRegPort[i].setText(String.valueOf(server.regPort));
            textFieldOutbProxyServer[i].setText(server.outbProxyServer);
            textFieldOutbProxyPort[i].setText(String.valueOf(server.outbProxyPort));
    	}
	    
	    // In editable mode, the change handler is set up for the current root pane, so values
	    // loaded here do not count as changes. In read-only mode, Cancel gets the focus instead.
	    if (isEditable)
	    {
	    	// initialize change handling (removes any change markers for all changing components)
	    	utilChangeHandler.initRootPane(getRootPane());
	    }
	    else
	    {
	    	getButtonCancel().requestFocusInWindow();
	    }
        // Cancel is the default button in both modes, so Enter triggers Cancel and not OK.
        getRootPane().setDefaultButton(this.getButtonCancel());
	}
    
	// Capture data from the entered fields.
	protected SIPProfileHandler.SIPProfileRecord
	getRecordDetailData()
	{
        // Builds a new record from the current field text rather than changing the record passed
        // to setDetailData.
        SIPProfileHandler.SIPProfileRecord profile = new SIPProfileHandler.SIPProfileRecord();
        boolean validFlag = true;
        
        profile.id = selectedId;
        
        for (int i = 0; i < 3; i++)
        {
        	SIPProfileHandler.SIPProfileServer server = profile.getSrvByIdx(i);
			
			server.proxyServer = textFieldProxyServer[i].getText();
        	
        	// assumption: we do not expect to receive -1 from a port!!!
        	server.proxyPort = toolsSystem.getUnsignedDecimalIntFromTextField(
        		textFieldProxyPort[i], UtilLocale.getString("TXT_PROXY_PORT"));
        	if (server.proxyPort == -1)
        	{
        		validFlag = false;
        	}
        	server.regServer = textFieldRegServer[i].getText();
        	server.regPort = toolsSystem.getUnsignedDecimalIntFromTextField(
        		textFieldRegPort[i], UtilLocale.getString("TXT_REGISTRAR_PORT"));
        	if (server.regPort == -1)
        	{
        		validFlag = false;
        	}
        	server.outbProxyServer = textFieldOutbProxyServer[i].getText();
        	server.outbProxyPort = toolsSystem.getUnsignedDecimalIntFromTextField(
        		textFieldOutbProxyPort[i], UtilLocale.getString("TXT_OUTBOUND_PROXY_PORT"));
			if (server.outbProxyPort == -1)
	        {
        		validFlag = false;
	        }
		}
		// One bad port makes the whole result null. For example, "abc" in the secondary registrar
		// port gives regPort -1, so validFlag turns false and null is returned.
		return (validFlag)?profile:null;
	}
	
	// label text belonging to the given error name
	public String
    getErrorLabelText(String theErrName)
	{
		// A null name returns null without a lookup in utilErrorComp.
		if (theErrName == null)
		{
			return null;
		}
		return utilErrorComp.getLabelText(theErrName);        
	}
	
	// mark the GUI component belonging to the given error name
	public void
    markErrorComponent(String theErrName)
	{			
		// Names with no registered field give null, and then nothing is marked.
		JComponent error = utilErrorComp.getField(theErrName);
        
		if (error != null)
        {
			utilErrorComp.markComponent(error);
		}
	}
}
