/*
 * Task panel with two link buttons, Show details and Clear all, that forward their clicks to
 * SystemEventLogMainPanel. The constructor builds both through their getters, so the setters,
 * which the main panel calls to toggle the buttons, never meet a null button. Show starts disabled
 * and Clear starts enabled; the main panel then adjusts Clear from the AllCnfWrite permission and
 * from event-log notifications.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.style.RalvinixLinkButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SystemEventLogTaskPanel extends GuiUtilTaskPanel {
	private static final long serialVersionUID = 1L;

	/* Reference to event log main panel */
	private SystemEventLogMainPanel eventLogMainPanel = null;

	/* Task panel buttons */
	private RalvinixLinkButton buttonClearEventLogEntries = null;
	private RalvinixLinkButton buttonShowEntry = null;

	/**
	 * Constructor
	 */
	public SystemEventLogTaskPanel(SystemEventLogMainPanel eventLogMainPanel) {
		super();

		this.eventLogMainPanel = eventLogMainPanel;
		initialize();
	}

	// Initialize
	private void initialize() {
		// Buttons appear in this order, Show first.
		add(getButtonShowEntry());
		add(getButtonClearEventLogEntries());
	}

	// -----------------------------------------------------------------------------------------------------------------------
	// Getters (buttons)
	// -----------------------------------------------------------------------------------------------------------------------
	private RalvinixLinkButton getButtonShowEntry() {
		if (buttonShowEntry == null) {
			// Disabled until the main panel reports a selected row.
			buttonShowEntry = createTaskButtonDisabled(UtilLocale.getString("TXT_SHOW_DETAILS_20"));
			buttonShowEntry.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					eventLogMainPanel.showEventLogEntry();
				}
			});
		}
		return buttonShowEntry;
	}

	private RalvinixLinkButton getButtonClearEventLogEntries() {
		if (buttonClearEventLogEntries == null) {
			// Starts enabled; the main panel disables it right after construction if the user
			// lacks AllCnfWrite.
			buttonClearEventLogEntries = createTaskButtonEnabled(UtilLocale.getString("TXT_CLEAR_ALL_20"));
			buttonClearEventLogEntries.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					eventLogMainPanel.clearEventLogEntries();
				}
			});
		}
		return buttonClearEventLogEntries;
	}

	// -----------------------------------------------------------------------------------------------------------------------
	// Setters
	// -----------------------------------------------------------------------------------------------------------------------
	public void setTaskButtonShowEntry(boolean state) {
		// The main panel disables Show while details are open and enables it from the table
		// selection.
		buttonShowEntry.setEnabled(state);
	}

	public void setTaskButtonClear(boolean state) {
		buttonClearEventLogEntries.setEnabled(state);
	}

}
