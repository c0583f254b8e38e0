/*
 * Shows whether Cloudlink is enabled, as a check box, and its current state, as an active or
 * inactive icon, and keeps both in step with the CommonDataHandler. The constructor builds the
 * button bar first, because the check box takes its change handler from it. Only after that does
 * it register one notification handler for the Cloudlink and CloudlinkState items. OK writes the
 * check box value back through changeCloudlink and commits it, while Cancel asks the handler for
 * the Cloudlink value again.
 */
package com.ralvinix.oamp.system.basic;

import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;

public class BasicCloudlinkPanel 
extends RalvinixPanel
{
	private static final long serialVersionUID = 1L;
	/**
	 * Width handed to the button bar when it is created.
	 */
	private static final int panelWidth = 800;
	private static final int tabbedPaneWidth = BasicCloudlinkPanel.panelWidth;
	
	// our omi common data handler
	private CommonDataHandler commonDataHandler = null;
	
	// we have a tabbed pane context which may include other main parts
	private GuiUtilTabbedPane tabbedPaneSysSet = null;
	
	// receives common data notifications
	private CommonDataNotificationHandler notificationHandler = null;
	
	// controls
	private GuiUtilBorderPanel panelCloudlink = null;
	/**
	 * Shows the Cloudlink item; it is set from notifications and read back only when OK is
	 * pressed.
	 */
	private GuiUtilCheckBox checkBoxEnabled = null;
	/**
	 * Shows only an icon for the CloudlinkState item; its text is never set.
	 */
	private RalvinixLabel labelState = null;
	
	// setup button and change handling
	private GuiUtilButtonBar panelButtonBar = null;
	
	// flag indicating whether the panel is editable
	private boolean isEditable = false;
	
	// inner class implementing common data notification interface
	private class CommonDataNotificationHandler
	    implements CommonDataHandler.CommonDataNotificationInterface
	{
	CommonDataNotificationHandler()
	{
		super();
	}
	
	/**
	 * Reads the item named by cdie from the handler and updates the matching control; the
	 * notification kind in dne is not consulted. If the value is not available, the error is
	 * logged and the control keeps what it showed before.
	 */
	public void
	processCommonDataNotification(DataNotificationEnum dne, CommonDataHandler.CommonDataItemEnum cdie)
	{
		Object o = null;
		Boolean data = null;
		
		switch (cdie)
		{
		case Cloudlink:
			try
			{
				data = (Boolean)commonDataHandler.getData(CommonDataHandler.CommonDataItemEnum.Cloudlink);
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this,
					"Reading " + cdie.name() + "=" + data);
			}
			catch (CommonDataHandler.DataNotAvaillableException e)
			{
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this,
					"Reading " + cdie.name() + " failed");
				return;
			}
			
			// A Boolean of true ticks the check box and false clears it.
			getCheckBoxEnabled().setSelected(data.booleanValue());
			break;
			
		case CloudlinkState:
			try
			{
				data = (Boolean)commonDataHandler.getData(CommonDataHandler.CommonDataItemEnum.CloudlinkState);
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this,
					"Reading " + cdie.name() + "=" + data);
			}
			catch (CommonDataHandler.DataNotAvaillableException e)
			{
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this,
					"Reading " + cdie.name() + " failed");
				return;
			}
			
			// For example, a CloudlinkState of true shows the medium active icon and false shows
			// the medium inactive one.
			getLabelState().setIcon(
				(data.booleanValue())
					?GuiUtilIcon.getIconActive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium)
					:GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
			break;
			
		// Only the two items registered in the constructor are expected here, so anything else is
		// ignored.
		default:
			break;
		}
	}
	
	/**
	 * Only logs the error code, bad value and maximum length from the message; no control is
	 * changed or marked.
	 */
	public void
	processCommonDataErrorNotification(DataNotificationEnum dne, CommonDataHandler.CommonDataItemEnum cdie,
		OmiMessage message)
	{
		String errCode = message.getAttribVal(OmiMessage.attribIds.errCode.name());
		String bad = message.getAttribVal(OmiMessage.attribIds.bad.name());
		String maxLen = message.getAttribVal(OmiMessage.attribIds.maxLen.name());
		
		UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this,
			"Common data error notification: " + dne.toString()
			+ ",item=" + cdie.name()
			+ ",errCode=" + errCode
			+ ",bad=" + bad
			+ ",maxLen=" + maxLen);
	}
	}
	
	/**
	 * When isEditable is false the controls are disabled and no button bar is added, but the bar
	 * is still built because the check box needs its change handler.
	 */
	public BasicCloudlinkPanel(CommonDataHandler commonDataHandler,
		GuiUtilTabbedPane tabbedPaneSysSet, boolean isEditable)
	{
		super();
		
		this.commonDataHandler = commonDataHandler;
		this.tabbedPaneSysSet = tabbedPaneSysSet;
		this.isEditable = isEditable;
		
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		/*
		 * prepare button and change handling
		 */
		getPanelButtonBar();
		// Vertical spacing above the Cloudlink border panel.
		add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
		
		/*
		 * add components
		 */
		add(getPanelCloudlink());
		
		/*
		 * start listening to common data initialization after all components are setup
		 */
		notificationHandler = new CommonDataNotificationHandler();
		
		// Both items share one handler instance, and its switch on the item tells them apart.
		commonDataHandler.registerDataNotificationListener(
			CommonDataHandler.CommonDataItemEnum.Cloudlink, notificationHandler);
		commonDataHandler.registerDataNotificationListener(
			CommonDataHandler.CommonDataItemEnum.CloudlinkState, notificationHandler);
		
		// The bar exists in both modes, but it is added to the layout only when editing is
		// allowed.
		if (this.isEditable)
		{
			add(panelButtonBar);
		}
	}
	
	private GuiUtilButtonBar
	getPanelButtonBar()
	{
		// Built once; later calls return the same bar with its listeners already attached.
		if (panelButtonBar == null)
		{
			panelButtonBar = new GuiUtilButtonBar(panelWidth, tabbedPaneSysSet);
			
			panelButtonBar.buttonOK.addActionListener(
				new ActionListener ()
				{
				public void
				actionPerformed(ActionEvent e)
				{
					/*
					 * deactivate button and change handling
					 */
					panelButtonBar.utilChangeHandler.deactivate();
                    
                    // Change handling is switched off before the write, so the committed value is
                    // not shown as a pending change.
                    changeCloudlink();
				}
				});
			
			// Cancel asks again only for the Cloudlink item, the one the user can edit; the state
			// icon is not requested again.
			panelButtonBar.buttonCancel.addActionListener(
				new ActionListener ()
				{
				public void
				actionPerformed(ActionEvent e)
				{
					/*
					 * deactivate button and change handling
					 */
					panelButtonBar.utilChangeHandler.deactivate();
					
					// reload field content
                    commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.Cloudlink);
				}
			});
		}
		return panelButtonBar;
	}
	
	private RalvinixPanel
	getPanelCloudlink()
	{
		if (panelCloudlink == null)
        {
			panelCloudlink = new GuiUtilBorderPanel(100,
                UtilLocale.getString("TXT_CLOUDLINK"));
			// With no layout manager, every child is placed by its own setBounds call. The check
			// box at (240,25) and the icon at (245,60) sit on the rows of the two labels at y 25
			// and 60.
			panelCloudlink.setLayout(null);
			panelCloudlink.setAlignmentX(Component.LEFT_ALIGNMENT);

			RalvinixLabel labelEnabled = new RalvinixLabel();	
			labelEnabled.setBounds(30, 25, 200, 31);
			labelEnabled.setTextHtml(UtilLocale.getString("TXT_ENABLED"));
            
			RalvinixLabel labelStatus = new RalvinixLabel();
			labelStatus.setBounds(30, 60, 200, 31);
			labelStatus.setTextHtml(UtilLocale.getString("TXT_STATUS"));
			
            panelCloudlink.add(labelEnabled);
			panelCloudlink.add(getCheckBoxEnabled());
			panelCloudlink.add(labelStatus);
			panelCloudlink.add(getLabelState());
            
			// In read-only mode the whole bordered panel, check box included, is disabled.
			if (!isEditable)
            {
				UtilSetPanelEditable.setDisabled(panelCloudlink);
			}
        }
		return panelCloudlink;
	}
	
	private GuiUtilCheckBox
	getCheckBoxEnabled()
	{
		if (checkBoxEnabled == null)
        {
			// Dereferences panelButtonBar, so getPanelButtonBar must have run first, as the
			// constructor ensures; otherwise this throws NullPointerException.
			checkBoxEnabled = new GuiUtilCheckBox(
				panelButtonBar.utilChangeHandler,
				240, 25);
        }
		return checkBoxEnabled;
	}

	private RalvinixLabel
	getLabelState()
	{
		if (labelState == null)
        {
			labelState = new RalvinixLabel();
			labelState.setBounds(245, 60, 20, 16);
			// Starts inactive until the first CloudlinkState notification arrives.
			labelState.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
        }
		return labelState;
	}

    private void 
	changeCloudlink()
	{
		// Reads the check box directly; the field is set by then, because the constructor built
		// it.
		boolean enable = checkBoxEnabled.isSelected();
		
		// one field, one modification, no check
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this,
			"Setting " + CommonDataHandler.CommonDataItemEnum.Cloudlink.name() + ":  '" + enable +"'");
		// The value is first stored in the handler and then committed, and only the Cloudlink item
		// is committed.
		commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.Cloudlink, enable);
        commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.Cloudlink);
	}
}
