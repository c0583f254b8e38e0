/*
 * Builds the column of task buttons beside the LDAP table and passes each click to
 * SysFeatLDAPMainPanel. In config mode it has Create, Configure and Delete buttons; in any other
 * mode it has only Show Details. Create starts enabled, while Configure/Show and Delete start
 * disabled until the main panel enables them based on the table selection.
 */
package com.ralvinix.oamp.systemfeatures;

import com.ralvinix.oamp.gui.GuiMain.GuiNavPanelTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.style.RalvinixLinkButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SysFeatLDAPTaskPanel extends GuiUtilTaskPanel {
	private static final long serialVersionUID = 1L;
	private GuiNavPanelTypeEnum guiNavPanelType = null;
	private SysFeatLDAPMainPanel ldapMainPanel = null;
	private RalvinixLinkButton buttonCreateLDAPRecord = null;
	private RalvinixLinkButton buttonConfigureShowLDAPRecord = null;
	private RalvinixLinkButton buttonDeleteLDAPRecords = null;
	
	public SysFeatLDAPTaskPanel(SysFeatLDAPMainPanel ldapMainPanel, GuiNavPanelTypeEnum guiNavPanelType) {
		super();
		this.ldapMainPanel = ldapMainPanel;
		this.guiNavPanelType = guiNavPanelType;
		initialize();
	}
	
	private void initialize() {
		if(guiNavPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
			// Create, Configure and Delete exist only here, so the setters for Create and Delete
			// may be called only in config mode.
			this.add(getButtonCreateLDAPRecord(), null);
			// The same field holds the Configure or Show Details button, with its label chosen by
			// mode and its action the same in both modes.
			this.add(getButtonConfigureShowLDAPRecord(UtilLocale.getString("TXT_CONFIGURE_20")), null);
			this.add(getButtonDeleteLDAPRecords(), null);
		} else {
			this.add(getButtonConfigureShowLDAPRecord(UtilLocale.getString("TXT_SHOW_DETAILS_20")), null);
		}
	}

	private RalvinixLinkButton getButtonCreateLDAPRecord() {
		if(buttonCreateLDAPRecord == null) {
			buttonCreateLDAPRecord = createTaskButtonEnabled(UtilLocale.getString("TXT_CREATE_20"));
			buttonCreateLDAPRecord.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Opens an empty detail panel and clears the table selection for a new entry.
					ldapMainPanel.createLDAPDetailPanel(null, true);
				}
			});
		}
		return buttonCreateLDAPRecord;
	}
	
	private RalvinixLinkButton getButtonConfigureShowLDAPRecord(String txtTaskButton) {
		if(buttonConfigureShowLDAPRecord == null) {
			buttonConfigureShowLDAPRecord = createTaskButtonDisabled(txtTaskButton);
			buttonConfigureShowLDAPRecord.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Opens the single selected table row in the detail panel.
					ldapMainPanel.configureShowLDAPRecord();
				}
			});
		}
		return buttonConfigureShowLDAPRecord;
	}
	
	private RalvinixLinkButton getButtonDeleteLDAPRecords() {
		if(buttonDeleteLDAPRecords == null) {
			buttonDeleteLDAPRecords = createTaskButtonDisabled(UtilLocale.getString("TXT_DELETE_20"), UtilLocale.getString("TXT_DELETE_SELECTED_LDAP_ENTRIES"));
			buttonDeleteLDAPRecords.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Asks for confirmation before sending a delete for each selected row.
					ldapMainPanel.deleteLDAPRecords();
				}
			});
		}
		return buttonDeleteLDAPRecords;
	}

	//Auxiliary methods
	public void setTaskButtonCreate(boolean enabled) {
		buttonCreateLDAPRecord.setEnabled(enabled);
	}
	
	public void setTaskButtonConfigureShow(boolean enabled) {
		buttonConfigureShowLDAPRecord.setEnabled(enabled);
	}
	
	public void setTaskButtonDelete(boolean enabled) {
		buttonDeleteLDAPRecords.setEnabled(enabled);
	}
}
