/*
 * Builds the column of link buttons next to the conference room table and passes each click to
 * ConferenceRoomMainPanel. That panel then turns the buttons on and off through the three setters
 * as the table selection and the data state change. The navigation panel type decides at
 * construction which buttons exist: config mode adds create, configure and delete, and any other
 * mode adds only a show-details button. Every button starts disabled.
 */
package com.ralvinix.oamp.conferenceroom;

import com.ralvinix.oamp.gui.GuiMain.GuiNavPanelTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.style.RalvinixLinkButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Purpose: This is the conferenceroom task panel.
 * 
 */
public class ConferenceRoomTaskPanel extends GuiUtilTaskPanel
{
	private static final long serialVersionUID = 1L;

	private GuiNavPanelTypeEnum guiNavPanelType = null;
	private ConferenceRoomMainPanel conferenceRoomMainPanel = null;

	private RalvinixLinkButton buttonConfigureShowConferenceRoom = null;
	private RalvinixLinkButton buttonCreateConferenceRoom = null;
	private RalvinixLinkButton buttonDeleteConferenceRoom = null;

	public ConferenceRoomTaskPanel(ConferenceRoomMainPanel conferenceRoomMainPanel, GuiNavPanelTypeEnum guiNavPanelType)
	{
		this.conferenceRoomMainPanel = conferenceRoomMainPanel;
		this.guiNavPanelType = guiNavPanelType;

		initialize();
	}

	private void initialize()
	{
		// Buttons are laid out as create, configure, delete in config mode; other modes never
		// build the create or delete buttons, so those fields stay null.
		if (guiNavPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG)
		{
			add(getButtonCreateConferenceRoom());
			add(getButtonConfigureShowConferenceRoom(UtilLocale.getString("TXT_CONFIGURE_20")));
			add(getButtonDeleteConferenceRoom());
		}
		else
		{
			add(getButtonConfigureShowConferenceRoom(UtilLocale.getString("TXT_SHOW_DETAILS_20")));
		}
	}

	private RalvinixLinkButton getButtonCreateConferenceRoom()
	{
		if (buttonCreateConferenceRoom == null)
		{
			buttonCreateConferenceRoom = createTaskButtonDisabled(UtilLocale.getString("TXT_CREATE_20"));
			buttonCreateConferenceRoom.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent actionEvent)
				{
					// Null opens an empty detail panel for a new room, and true clears the table
					// selection first, so no selected row is shown against the blank form.
					conferenceRoomMainPanel.createConferenceRoomDetailPanel(null, true);
				}
			});
		}
		return buttonCreateConferenceRoom;
	}

	/**
	 * The label only takes effect on the first call; later calls return the existing button with
	 * its original label.
	 */
	private RalvinixLinkButton getButtonConfigureShowConferenceRoom(String buttonLabel)
	{
		if (buttonConfigureShowConferenceRoom == null)
		{
			buttonConfigureShowConferenceRoom = createTaskButtonDisabled(buttonLabel);
			buttonConfigureShowConferenceRoom.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent actionEvent)
				{
					conferenceRoomMainPanel.configureShowConferenceRoom();
				}
			});
		}
		return buttonConfigureShowConferenceRoom;
	}

	private RalvinixLinkButton getButtonDeleteConferenceRoom()
	{
		if (buttonDeleteConferenceRoom == null)
		{
			buttonDeleteConferenceRoom = createTaskButtonDisabled(UtilLocale.getString("TXT_DELETE_20"),
					UtilLocale.getString("TXT_DELETE_SELECTED_CONFERENCE_ROOMS"));
			buttonDeleteConferenceRoom.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent actionEvent)
				{
					conferenceRoomMainPanel.deleteConferenceRoom();
				}
			});
		}
		return buttonDeleteConferenceRoom;
	}

	/**
	 * Only usable in config mode, because the create button is built only there; the main panel
	 * calls this only when its data is editable.
	 */
	public void setTaskButtonCreate(boolean value)
	{
		buttonCreateConferenceRoom.setEnabled(value);
	}

	public void setTaskButtonConfigureShow(boolean value)
	{
		buttonConfigureShowConferenceRoom.setEnabled(value);
	}

	/**
	 * Has the same config-mode precondition as setTaskButtonCreate.
	 */
	public void setTaskButtonDelete(boolean value)
	{
		buttonDeleteConferenceRoom.setEnabled(value);
	}
}
