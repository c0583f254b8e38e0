/*
 * Shows one event-log entry, read-only, in the bottom half of the main panel's split pane.
 * Construction builds the header text, a single General tab of label and field pairs, and a Cancel
 * button that asks the owning SystemEventLogMainPanel to remove this panel. The getters create
 * components lazily, but initialize calls every one of them during construction, so all fields are
 * set before setDetailData runs. setDetailData copies fields 1 to 5 of an entry into the widgets,
 * casting each to the type it expects, then puts focus on Cancel.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.guiutil.GuiUtilButton;
import com.ralvinix.oamp.guiutil.GuiUtilDetailPanel;
import com.ralvinix.oamp.guiutil.GuiUtilTextFieldFS;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.EventLogMonitoringHandler;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;

public class SystemEventLogDetailPanel extends GuiUtilDetailPanel {
	private static final long serialVersionUID = 1L;

	/* Reference to event log main panel */
	private SystemEventLogMainPanel eventLogMainPanel = null;

	/* GuiUtilDetailPanel */
	private RalvinixPanel tabGeneral = null;
	private RalvinixButton buttonCancel = null;

	/* Tab general */
	private GuiUtilTextFieldFS textFieldSeverity = null;
	private GuiUtilTextFieldFS textFieldSubsystem = null;  
	private GuiUtilTextFieldFS textFieldCount = null;
	private GuiUtilTextFieldFS textFieldTime = null;
	private RalvinixLabel labelEventValue = null;

	/**
	 * Constructor
	 */
	public SystemEventLogDetailPanel(SystemEventLogMainPanel eventLogMainPanel) {
		// Sizes come from the main panel's surcharge constants, so both classes share one
		// definition.
		super(SystemEventLogMainPanel.xSizeDetailPanelSurcharge, SystemEventLogMainPanel.ySizeDetailPanelSurcharge);
		this.eventLogMainPanel = eventLogMainPanel;
		initialize();
	}

	// -------------------------------------------------------------------------------------------------------------------
	// Initialize
	// -------------------------------------------------------------------------------------------------------------------

	private void initialize() {

		// labelHeaderBar, panelTabbed and panelButtonBar are inherited from GuiUtilDetailPanel.
		labelHeaderBar.setText(UtilLocale.getString("TXT_EVENT_LOG_20"));

		/* Tabbed panel */
		panelTabbed.addTab(UtilLocale.getString("TXT_GENERAL"), getTabGeneral());

		/* Button panel */
		panelButtonBar.add(getButtonCancel());
	}

	// -----------------------------------------------------------------------------------------------------------------------
	// Tab general
	// -----------------------------------------------------------------------------------------------------------------------

	private RalvinixPanel getTabGeneral() {
		if (tabGeneral == null) {
			tabGeneral = new RalvinixPanel();
			// With a null layout every child is placed by absolute bounds: labels at x 30, rows 30
			// pixels apart from y 15 (15, 45, 75, 105, 135), matching the y values of the text
			// fields at x 210.
			tabGeneral.setLayout(null);

			/* Labels */
			RalvinixLabel labelSeverity = new RalvinixLabel();
			labelSeverity.setBounds(30, 15, 170, 32);
			labelSeverity.setText(UtilLocale.getString("TXT_SEVERITY"));

			RalvinixLabel labelSubsystem = new RalvinixLabel();
			labelSubsystem.setBounds(30, 45, 170, 32);
			labelSubsystem.setText(UtilLocale.getString("TXT_SUBSYSTEM"));

			RalvinixLabel labelCount = new RalvinixLabel();
			labelCount.setBounds(30, 75, 170, 32);
			labelCount.setText(UtilLocale.getString("TXT_COUNT"));

			RalvinixLabel labelTime = new RalvinixLabel();
			labelTime.setBounds(30, 105, 170, 32);
			labelTime.setText(UtilLocale.getString("TXT_TIME"));

			RalvinixLabel labelEvent = new RalvinixLabel();
			labelEvent.setBounds(30, 135, 170, 32);
			labelEvent.setText(UtilLocale.getString("TXT_EVENT"));

			/* Add every label and textfield to panel */
			tabGeneral.add(labelSeverity);
			tabGeneral.add(getTextFieldSeverity());

			tabGeneral.add(labelSubsystem);
			tabGeneral.add(getTextFieldSubsystem());

			tabGeneral.add(labelCount);
			tabGeneral.add(getTextFieldCount());

			tabGeneral.add(labelTime);
			tabGeneral.add(getTextFieldTime());

			tabGeneral.add(labelEvent);
			tabGeneral.add(getLabelEventValue());

			// Runs after every child has been added, so the disabling reaches all the fields and
			// the tab is display-only.
			UtilSetPanelEditable.setDisabled(tabGeneral);
		}

		return tabGeneral;
	}


	// -------------------------------------------------------------------------------------------------------------------
	// Getters (text fields)
	// -------------------------------------------------------------------------------------------------------------------

	private GuiUtilTextFieldFS getTextFieldSeverity() {
		if (textFieldSeverity == null) {
			// Each field sits at x 210 on the same y as its label row.
			textFieldSeverity = new GuiUtilTextFieldFS(210, 15, RalvinixCommon.TextFieldSizeType.xxs);
		}
		return textFieldSeverity;
	}

	private GuiUtilTextFieldFS getTextFieldSubsystem() {
		if (textFieldSubsystem == null) {
			textFieldSubsystem = new GuiUtilTextFieldFS(210, 45, RalvinixCommon.TextFieldSizeType.xxs);
		}
		return textFieldSubsystem;
	}

	private GuiUtilTextFieldFS getTextFieldCount() {
		if (textFieldCount == null) {
			textFieldCount = new GuiUtilTextFieldFS(210, 75, RalvinixCommon.TextFieldSizeType.xxs);
		}
		return textFieldCount;
	}

	private GuiUtilTextFieldFS getTextFieldTime() {
		if (textFieldTime == null) {
			// Time uses the larger size m, while the other fields use xxs.
			textFieldTime = new GuiUtilTextFieldFS(210, 105, RalvinixCommon.TextFieldSizeType.m);
		}
		return textFieldTime;
	}

	// -------------------------------------------------------------------------------------------------------------------
	// Getters (labels)
	// -------------------------------------------------------------------------------------------------------------------

	private RalvinixLabel getLabelEventValue() {
		if (labelEventValue == null) {
			/* A new label element */
			labelEventValue = new RalvinixLabel();
			// A 500 by 48 box gives room for longer event text, which setDetailData writes as
			// HTML.
			labelEventValue.setBounds(30, 155, 500, 48);
			/* Set a border for the label */
			labelEventValue.setBorder(BorderFactory.createLineBorder(RalvinixCommon.RalvinixColorBorderTabbedPane));
		}
		return labelEventValue;
	}

	// -------------------------------------------------------------------------------------------------------------------
	// Getters (button)
	// -------------------------------------------------------------------------------------------------------------------

	private RalvinixButton getButtonCancel() {
		if (buttonCancel == null) {
			buttonCancel = GuiUtilButton.ButtonCancel(150, 15);
			buttonCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The main panel does the removal, so it can remember the divider position and
					// reset its current entry id.
					eventLogMainPanel.removeEventLogDetailPanel();
				}
			});
		}
		return buttonCancel;
	}

	// -------------------------------------------------------------------------------------------------------------------
	// Setters
	// -------------------------------------------------------------------------------------------------------------------

	/* Set panel data (field indices: 1 time, 2 level, 3 subsystem, 4 count, 5 event) */
	public void setDetailData(EventLogMonitoringHandler.EventLogEntry entry) {

		// A null entry leaves the previously shown values in place, but the focus and
		// default-button steps below still run.
		if (entry != null) {

			// The casts assume field 2 is a level enum, 3 and 1 are strings and 4 is an Integer.
			// Any other type throws ClassCastException, and a null level throws
			// NullPointerException on toString.
			textFieldSeverity.setText(((OmiMessage.EventLogEntryLevelType) entry.getField(2)).toString());
			textFieldSubsystem.setText((String) entry.getField(3));
			// A null count resolves to String.valueOf(Object), so the field shows "null" instead
			// of failing.
			textFieldCount.setText(String.valueOf((Integer) entry.getField(4)));
			textFieldTime.setText((String) entry.getField(1));

			String sEvent = (String) entry.getField(5);
			labelEventValue.setTextHtml(sEvent);
		}

		// getRootPane returns null until the panel is inside a window, so the main panel attaches
		// this panel to the split pane before calling setDetailData.
		getButtonCancel().requestFocusInWindow();
		getRootPane().setDefaultButton(getButtonCancel());
	}

}
